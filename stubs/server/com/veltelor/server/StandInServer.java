// Stand-in for the app's socket.io server (a game's server, not rebuilt): a plain socket.io server on this
// machine that answers each "message" with the answer it was started with, and prints what it got.
package com.veltelor.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class StandInServer {
    // the app's server URL setting (res/values/strings.xml, server_url) points here
    public static final int PORT = 3000;

    private final SocketIOServer server;
    public final BlockingQueue<Object> received = new LinkedBlockingQueue<>();

    /**
     * answer: the JSON object text sent back, e.g. {"url":"","host":"","host2":""}.
     */
    public StandInServer(final String answer) {
        Configuration config = new Configuration();
        config.setHostname("localhost");
        config.setPort(PORT);
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);
        server.addEventListener("message", Object.class, (client, data, ackRequest) -> {
            System.out.println("server got: " + data);
            received.add(data);
            client.sendEvent("message", answer);
            System.out.println("server sent: " + answer);
        });
        server.start();
    }

    public void stop() {
        server.stop();
    }

    public static void main(String[] args) {
        String answer = System.getProperty("answer", "{\"url\":\"\"}");
        new StandInServer(answer);
        System.out.println("stand-in server on port " + PORT + ", answering " + answer);
    }
}

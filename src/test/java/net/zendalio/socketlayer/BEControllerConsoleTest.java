package net.zendalio.socketlayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.veltelor.pokergame.MainActivity;
import com.veltelor.server.StandInServer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BEControllerConsoleTest {

    @Test
    public void consoleShowsWhatIsSentAndReceived() throws Exception {
        StandInServer server = new StandInServer("{\"url\":\"\"}");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().get();
            TextView tv = new TextView(main);
            BEController be = new BEController(main, main);
            be.setDebugConsole(tv);
            be.start("http://localhost:3000");
            // Polls for up to 8 seconds, idling the main looper each round so posted console
            // updates reach the TextView; stops once the reply is shown.
            long end = System.currentTimeMillis() + 8000;
            while (System.currentTimeMillis() < end && !tv.getText().toString().contains("on message")) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            String text = tv.getText().toString();
            assertTrue(text, text.contains("send:") && text.contains("\"udid\""));
            assertTrue(text, text.contains("on message...\n{\"url\":\"\"}"));
            // The console text alone is not enough: the server must also have received a map
            // carrying the udid.
            Object got = server.received.poll(1, TimeUnit.SECONDS);
            assertTrue(String.valueOf(got), got instanceof Map && ((Map<?, ?>) got).containsKey("udid"));
        } finally {
            server.stop();
        }
    }
}

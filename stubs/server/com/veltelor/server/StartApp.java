// Starts the app under Robolectric, its host here, as a phone would: the stand-in server on this machine with its
// answer (-Danswer=JSON), then MainActivity; prints what the app then shows.
package com.veltelor.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.veltelor.pokergame.ConversionListener;
import com.veltelor.pokergame.GameActivity;
import com.veltelor.pokergame.MainActivity;
import com.veltelor.pokergame.R;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(System.getProperty("answer", "{\"url\":\"\"}"));
        try {
            MainActivity main = launch(8000);
            if (main.isFinishing()) {
                startGame(main);
                System.out.println("app shows the game: "
                        + CCDirector.sharedDirector().getRunningScene().getChildren().get(0).getClass().getSimpleName());
            } else if (main.findViewById(R.id.browser_view) != null) {
                System.out.println("app shows the page: "
                        + shadowOf((WebView) main.findViewById(R.id.browser_view)).getLastLoadedUrl());
            } else {
                System.out.println("app shows the server error image");
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Starts MainActivity and runs its main looper until the server's answer has been acted on (the game
     * started, the browser shown) or the server-error image shows, for at most timeoutMs.
     */
    public static MainActivity launch(long timeoutMs) throws InterruptedException {
        ConversionListener.sessionCount = 0; // a new process starts with it; an earlier start in this JVM set it
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View error = main.findViewById(R.id.server_error);
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end && !main.isFinishing() && main.findViewById(R.id.browser_view) == null
                && error.getVisibility() != View.VISIBLE) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main;
    }

    /**
     * Starts the GameActivity that MainActivity asked for.
     */
    public static GameActivity startGame(Activity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }
}

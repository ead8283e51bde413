package com.veltelor.pokergame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.veltelor.server.StandInServer;
import com.veltelor.server.StartApp;

import net.zendalio.socketlayer.utils.DeviceUuidFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Every test here runs in a 640 by 360 dp landscape configuration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class LaunchTest {
    private final Context app = RuntimeEnvironment.getApplication();

    // what the server got from this start (a client left by an earlier test may also call)
    private static Map<?, ?> userData(StandInServer server, Context context) throws InterruptedException {
        // The app reports the udid DeviceUuidFactory gives for this context, so matching it picks
        // out this launch's message.
        String udid = new DeviceUuidFactory(context).getDeviceUuid().toString();
        Object got;
        // Each further message is waited for up to one second; messages from other clients are
        // skipped, and a one-second gap with no match fails the test.
        while ((got = server.received.poll(1, TimeUnit.SECONDS)) != null) {
            if (udid.equals(((Map<?, ?>) got).get("udid")))
                return (Map<?, ?>) got;
        }
        throw new AssertionError("no user data from this start");
    }

    @Test
    public void launchSendsTheUserDataAndStartsTheGameWhenNoPageIsNamed() throws Exception {
        // The referrer is broadcast and the main looper idled before launch, so the referrer is in
        // place to come back as ref in the user data.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test"));
        shadowOf(Looper.getMainLooper()).idle();
        // An empty url in the reply names no page, so MainActivity must finish and start
        // GameActivity.
        StandInServer server = new StandInServer("{\"url\":\"\"}");
        try {
            MainActivity main = StartApp.launch(8000);
            Map<?, ?> sent = userData(server, main);
            assertEquals("utm_source=test", sent.get("ref"));
            assertEquals(false, sent.get("ic"));
            assertEquals("none", sent.get("mr"));
            assertEquals("en-US,en;q=0.8", sent.get("lang"));
            assertTrue(((ProgressBar) main.findViewById(R.id.progress)).getProgress() > 0);
            assertTrue(main.isFinishing());
            assertEquals(GameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void anAuthorisedUserGetsTheStoredAutologinPage() throws Exception {
        // Written with commit before launch, so ic comes back true and the stored autologin page
        // loads instead of the lobby url.
        app.getSharedPreferences("user", 0).edit().putString("autologin", "https://games.example/a?autologin=1").commit();
        StandInServer server = new StandInServer(
                "{\"url\":\"https://games.example/lobby\",\"host\":\"games.example\",\"host2\":\"profiles.example\"}");
        try {
            MainActivity main = StartApp.launch(8000);
            assertEquals(true, userData(server, main).get("ic"));
            assertEquals("https://games.example/a?autologin=1", shadowOf((WebView) main.findViewById(R.id.browser_view)).getLastLoadedUrl());
            assertEquals("games.example", main.getActiveHost());
            assertEquals("profiles.example", main.getActiveHost2());
            assertFalse(main.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void noServerShowsTheErrorImageWhenTheTimerEnds() throws Exception {
        // No server is created here, so the error image may appear only once the timer ends, at
        // least 5 seconds after launch.
        long start = System.currentTimeMillis();
        MainActivity main = StartApp.launch(8000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.server_error).getVisibility());
        assertTrue(System.currentTimeMillis() - start >= 5000);
        assertFalse(main.isFinishing());
    }
}

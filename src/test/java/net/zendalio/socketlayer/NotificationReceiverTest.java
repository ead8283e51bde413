package net.zendalio.socketlayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.veltelor.pokergame.MainActivity;
import com.veltelor.pokergame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    @Test
    public void messageBecomesNotificationOpeningMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The first line of the message becomes the title and the rest the text.
        app.sendBroadcast(new Intent(app, NotificationReceiver.class).putExtra("message", "Big win\nYou won 500 coins"));
        shadowOf(Looper.getMainLooper()).idle();
        // Both messages post under id 1, so reading id 1 after the second one shows that one.
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("Big win", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("You won 500 coins", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // A message without a newline gets the app name as its title.
        app.sendBroadcast(new Intent(app, NotificationReceiver.class).putExtra("message", "Daily bonus ready"));
        shadowOf(Looper.getMainLooper()).idle();
        n = shadowOf(nm).getNotification(1);
        assertEquals(app.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}

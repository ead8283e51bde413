/*
 * Turns the "message" extra of a received broadcast into a system notification that opens
 * MainActivity when tapped.
 */
package net.zendalio.socketlayer;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.veltelor.pokergame.MainActivity;
import com.veltelor.pokergame.R;

public class NotificationReceiver extends BroadcastReceiver {

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Intent notifyIntent = new Intent(context, MainActivity.class);
		// These flags bring back an already running MainActivity instead of stacking another copy
		// on top.
		notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		String title = null;
		String message =  intent.getExtras().getString("message");
		
		title = context.getResources().getString(R.string.app_name);
		// With "Bonus\nYou got 50 coins" the title becomes Bonus and the text becomes You got 50
		// coins; a message with no newline, or with one at index 0, keeps the app name as its
		// title.
		int newLinePos = message.indexOf('\n');
		
		// first line becomes the title when the message has several lines
		if (newLinePos > 0) {
			title = message.substring(0, newLinePos);
			message = message.substring(newLinePos+1, message.length());
		}
		Notification notif = new NotificationCompat.Builder(context)
			.setContentTitle(title)
			.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
			.setContentText(message)
			.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)) 
			.setContentIntent(pendingIntent) 
			.setAutoCancel(true)
			.build();
		// The fixed id 1 makes each new notification replace the previous one instead of adding
		// another.
		nm.notify(1, notif);	
	

	}

}

/*
 * Stores the install referrer string from the broadcast under "source" in the "reff" preferences,
 * replacing any earlier value.
 */
package net.zendalio.socketlayer.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class InstallReferrerReceiver extends BroadcastReceiver {
	@Override
    public void onReceive(Context context, Intent intent) {
		String data = intent.getStringExtra("referrer");		
		SharedPreferences reff = context.getSharedPreferences("reff", 0);
		SharedPreferences.Editor e = reff.edit();
		e.putString("source", data);
		e.commit();
    }
}

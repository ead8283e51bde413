package net.zendalio.socketlayer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceUuidFactory {
	private static final String PREFS_FILE = "device_id";
	private static final String PREFS_DEVICE_ID = "device_id";
	private final SharedPreferences prefs;

	public DeviceUuidFactory(Context context) {
		// Mode 0 is MODE_PRIVATE.
		prefs = context.getSharedPreferences(PREFS_FILE, 0);
	}

	/**
	 * Made once and stored, so the same UUID comes back across starts.
	 */
	public UUID getDeviceUuid() {
		String id = prefs.getString(PREFS_DEVICE_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			// commit writes before returning, so the next call reads this id. Clearing the app's
			// data makes a new one.
			prefs.edit().putString(PREFS_DEVICE_ID, id).commit();
		}
		return UUID.fromString(id);
	}
}

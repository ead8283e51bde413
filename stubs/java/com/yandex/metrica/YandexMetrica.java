// Stand-in for the YandexMetrica analytics SDK (an analytics service, not rebuilt): takes the calls and sends nothing.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class YandexMetrica {
	private static final String TAG = "YandexMetrica";

	public static void activate(Context context, String apiKey) {
		Log.d(TAG, "activate " + apiKey);
	}

	public static void enableActivityAutoTracking(Application application) {
		Log.d(TAG, "enableActivityAutoTracking");
	}
}

// Stand-in for the AppsFlyer attribution SDK (an attribution service, not rebuilt): reports every install as
// organic when the first activity comes to the foreground, and logs the events it is given.
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerLib {
	private static final String TAG = "AppsFlyerLib";
	private static final AppsFlyerLib instance = new AppsFlyerLib();
	private AppsFlyerConversionListener listener;

	public static AppsFlyerLib getInstance() {
		return instance;
	}

	public void init(String devKey, AppsFlyerConversionListener listener) {
		this.listener = listener;
	}

	public void startTracking(final Application application, String devKey) {
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityResumed(Activity activity) {
				application.unregisterActivityLifecycleCallbacks(this);
				Map<String, String> data = new HashMap<>();
				data.put("af_status", "Organic");
				data.put("install_time", String.valueOf(System.currentTimeMillis()));
				data.put("is_first_launch", "true");
				listener.onInstallConversionDataLoaded(data);
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	public void setDebugLog(boolean debugLog) {
		Log.d(TAG, "setDebugLog " + debugLog);
	}

	/**
	 * Only logs here; the real SDK sends the event to its service.
	 */
	public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		Log.d(TAG, "trackEvent " + eventName + " " + eventValues);
	}
}

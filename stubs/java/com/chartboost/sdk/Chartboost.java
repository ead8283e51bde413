// Stand-in for the Chartboost ad SDK (an ad service, not rebuilt): takes the calls and shows no ad.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
	private static final String TAG = "Chartboost";

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Log.d(TAG, "startWithAppId " + appId);
	}

	public static void onCreate(Activity activity) {
	}

	public static void cacheInterstitial(String location) {
		Log.d(TAG, "cacheInterstitial " + location);
	}

	public static void showInterstitial(String location) {
		Log.d(TAG, "showInterstitial " + location);
	}

	public static void onStart(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	// No ad is ever showing, so the back key is never consumed.
	public static boolean onBackPressed() {
		return false;
	}
}

/*
 * Handles AppsFlyer attribution callbacks and turns the install data into static values the rest
 * of the app reads. On the first install callback in a process, it builds a readable summary and
 * copies the listed fields into data. It records campaign and media source in CA and MR, may send
 * a one-time registration event, then sends an "info" event. Both branches release the
 * "acquisition" loading lock on MainActivity. GetUserInfo encodes data into one string. All state
 * is static, so it is shared by every instance and reset only when the process restarts.
 */
package com.veltelor.pokergame;

import android.support.annotation.Nullable;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.zendalio.socketlayer.Globals;

public class ConversionListener implements AppsFlyerConversionListener {
	private static final String TAG = ConversionListener.class.getCanonicalName();
	private static final String LOG_TAG = "AppsFlyer_4.8.9";
    public static String CA = "none";
    public static String MR = "none";
	
    /**
     * The map is insertion-ordered, so GetUserInfo always writes the prefixes in this order.
     */
    private static Map<String, String[]> mergeData = new LinkedHashMap<String, String[]>() {{
		// prefix, field
		put("ucnt_", new String[]{"af_adset", "adset", "af_channel", "adset_id"});
		put("ucmp_", new String[]{"campaign"});
		put("ofid_", new String[]{"af_sub_siteid"});
		put("aid_", new String[]{"adgroup", "af_ad"});
		put("lid_", new String[]{"af_siteid"});
		put("uts_", new String[]{"media_source"});
		put("utm_",  new String[]{"af_sub1"});
		put("key_",  new String[]{"af_sub2"});
	}};
	private static Map<String, String> data = new HashMap<String, String>();
	/**
	 * Labels written before a value in GetUserInfo, e.g. adset "x" is written as "aid|x".
	 */
	private static Map<String, String> additionalId = new HashMap<String, String>() {{
		put("adset", "aid");
		put("af_channel", "source");
		put("adset_id", "as.id");
	}};
	/**
	 * For these prefixes, the first listed field wins if present; otherwise output continues with
	 * the remaining fields as normal.
	 */
	private static Map<String, Boolean> multiData = new HashMap<String, Boolean>() {{
		put("aid_",   true);
		put("ucnt_",  true);
	}};

	// function to implement AppsFlyerConversionListener functions
	// Conversion callback
	@Override
	public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
		for (String attrName : conversionData.keySet()) {
			Log.d(LOG_TAG, "attribute: " + attrName + " = " + conversionData.get(attrName));
		}

		setInstallData(conversionData);
	}

	@Override
	public void onInstallConversionFailure(String errorMessage) {
		Log.d(LOG_TAG, "error getting conversion data: " + errorMessage);
	}

	// Deeplinking callback
	@Override
	public void onAppOpenAttribution(Map<String, String> attributionData) {
		for (String attrName : attributionData.keySet()) {
			Log.d(LOG_TAG, "attribute: " + attrName + " = " + attributionData.get(attrName));
		}
	}

	@Override
	public void onAttributionFailure(String errorMessage) {
		Log.d(LOG_TAG, "error onAttributionFailure : " + errorMessage);
	}

	public static String InstallConversionData = "";

	public static int sessionCount = 0;

	/**
	 * This needs Globals.context to be a MainActivity, or the cast throws before the lock is
	 * released.
	 */
	public void setInstallData(final Map<String, String> conversionData) {
		// Only the first callback per process fills the summary and parses data; missing keys
		// appear as the text "null" in the summary.
		if (sessionCount == 0) {
			InstallConversionData += "Install Type: " + conversionData.get("af_status") + "\n";
			InstallConversionData += "Media Source: " + conversionData.get("media_source") + "\n";
			InstallConversionData += "Install Time(GMT): " + conversionData.get("install_time") + "\n";
			InstallConversionData += "Click Time(GMT): " + conversionData.get("click_time") + "\n";
			InstallConversionData += "Is First Launch: " + conversionData.get("is_first_launch") + "\n";
			sessionCount += 1;

			Log.d(TAG, "setInstallData: " + InstallConversionData);
			ParseData(conversionData);
            CA = conversionData.get("campaign");
            MR = conversionData.get("media_source");
            // Absent campaign or source becomes "none", so trackIfMS and the event never get null.
            if (CA == null)
                CA = "none";
            if (MR == null)
                MR = "none";
            trackIfMS(MR);

            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("status", CA);
            eventValue.put("media_source", MR);

            ((MainActivity) Globals.context).releaseLockForLoading("acquisition");
			AppsFlyerLib.getInstance().trackEvent(Globals.mContext, "info", eventValue);
		} else {
			for (Map.Entry<String,String> set : conversionData.entrySet())
				Log.d(TAG, ">>>setInstallData: " + set.getKey() + "=" + set.getValue());

			((MainActivity) Globals.context).releaseLockForLoading("acquisition");
		}
	}

	private void trackIfMS(@Nullable String MR) {
		// The registration event fires at most once per stored user flag, and only for authorized
		// users.
		if (Globals.user.getUserFlag("af_complete_registration")) {
			return;
		}

		if (!Globals.user.isAuthorizedUser())
			return;

		if (MR!=null) {
			Log.d(TAG, "trackIfMS MR = " + MR);

			String media_source = MR.toLowerCase();
			Map<String, Object> eventPurchase = new HashMap<>();

			if (media_source.contains("facebook")) {
				eventPurchase.put("af_registration_method", "Facebook");
			} else if (media_source.contains("googlead")) {
				eventPurchase.put("af_registration_method", "Google Ads");
			} else if (media_source.contains("appsflyer_test")) {
				eventPurchase.put("af_registration_method", "AppsFlyer_Test");
			} else {
				// Unmatched sources return before the flag is stored, so a later call can still
				// send the event.
				return;
			}

			// The flag is stored before the event is sent, so a repeat callback cannot send it
			// twice.
			Globals.user.storeUserFlag("af_complete_registration");
			AppsFlyerLib.getInstance().trackEvent(Globals.context, "af_complete_registration", eventPurchase);
			Log.d(TAG, "navigate to external browser...");
		}
	}

    private void ParseData(final Map<String, String> conversionData) {
		// Only fields named in mergeData and present in the conversion data are kept; old values
		// are cleared first.
		data.clear();
		Iterator<Map.Entry<String, String[]>> it = mergeData.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String[]> pair = it.next();
			String[] items = pair.getValue();

			for (String item: items) {
				if (conversionData.containsKey(item))
					data.put(item, conversionData.get(item));
			}
		}
	}

	/**
	 * Example with only adset = "x" and campaign = "c1":
	 * "ucnt_aid|x|0|0_ucmp_c1_ofid_0_aid_0_lid_0_uts_0_utm_0_key_0". Each missing field becomes
	 * "0".
	 */
	public static String GetUserInfo() {
		String info = "";

		for (Map.Entry<String, String[]> entry : mergeData.entrySet()) {
			String key = entry.getKey();
			String[] items = entry.getValue();
			info += key;

			boolean afterMulti = multiData.containsKey(key);

			for (String item: items) {
				if (data.containsKey(item) && afterMulti) {
					info += (additionalId.containsKey(item) ? additionalId.get(item) + "|" : "") +
							data.get(item) + "|";
					break;
				} else if (afterMulti) {
					afterMulti = false;
				} else if (data.containsKey(item)) {
					info += (additionalId.containsKey(item) ? additionalId.get(item) + "|" : "") +
							data.get(item) + "|";
				} else {
					info += "0|";
				}
			}

			// Only one trailing "|" is removed per prefix before the "_" separator, and the final
			// "_" is removed at the end.
			info = info.replaceAll("\\|$", "") + "_";
		}

		return info.replaceAll("_$", "");
	}
}

/*
 * Starts app-wide analytics when the process starts. It activates Yandex Metrica with activity
 * auto-tracking. It then sets up AppsFlyer with ConversionListener before tracking starts, so the
 * install conversion callbacks reach that listener.
 */
package com.veltelor.pokergame;

import android.support.multidex.MultiDexApplication;

import com.appsflyer.AppsFlyerLib;
import com.yandex.metrica.YandexMetrica;

public class GameApplication extends MultiDexApplication {
    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    @Override
    public void onCreate() {
        super.onCreate();

        YandexMetrica.activate(getApplicationContext(), "YOUR_YANDEX_METRICA_API_KEY");
        YandexMetrica.enableActivityAutoTracking(this);

        AppsFlyerLib.getInstance().init(AF_DEV_KEY, new ConversionListener());

        AppsFlyerLib.getInstance().startTracking(this, AF_DEV_KEY);
        AppsFlyerLib.getInstance().setDebugLog(true);
    }
}

package com.veltelor.pokergame;

import static org.junit.Assert.*;

import java.util.Map;

import net.zendalio.socketlayer.Globals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AttributionTest {

    @Before
    public void authorisedUser() {
        // Building MainActivity sets Globals.user, which storeAuthorization needs.
        Robolectric.buildActivity(MainActivity.class).create().start();
        Globals.user.storeAuthorization("x");
        // sessionCount is static and would carry over from an earlier test.
        ConversionListener.sessionCount = 0;
    }

    private static long logs(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(start)).count();
    }

    private static long events(String name) {
        // The trailing space keeps e.g. "info" from matching a longer event name.
        return logs("AppsFlyerLib", "trackEvent " + name + " ");
    }

    @Test
    public void paidInstallIsRecordedTrackedOnceAndStartsServerConnection() {
        Map<String, String> paid = Map.of("af_status", "Non-organic", "media_source", "Facebook Ads",
                "campaign", "spring", "af_adset", "set1", "af_sub1", "s1");
        new ConversionListener().onInstallConversionDataLoaded(paid);
        assertEquals("Facebook Ads", ConversionListener.MR);
        assertEquals("spring", ConversionListener.CA);
        // af_adset fills ucnt, campaign ucmp, media_source uts and af_sub1 utm. Every field
        // without a value is 0.
        assertEquals("ucnt_set1_ucmp_spring_ofid_0_aid_0_lid_0_uts_Facebook Ads_utm_s1_key_0",
                ConversionListener.GetUserInfo());
        assertEquals(1, ShadowLog.getLogsForTag("AppsFlyerLib").stream().filter(l -> l.msg.startsWith("trackEvent info ")
                && l.msg.contains("status=spring") && l.msg.contains("media_source=Facebook Ads")).count());
        assertEquals(1, events("af_complete_registration"));
        // The server is asked only once the conversion data has arrived.
        assertEquals(1, logs("BEController", "start with url:http://localhost:3000"));

        // Reset so the second delivery counts as a new session. info is tracked again, but
        // registration still only once.
        ConversionListener.sessionCount = 0;
        new ConversionListener().onInstallConversionDataLoaded(paid);
        assertEquals(2, events("info"));
        assertEquals(1, events("af_complete_registration"));
    }

    @Test
    public void organicInstallIsNoneAndNotRegistered() {
        new ConversionListener().onInstallConversionDataLoaded(
                Map.of("af_status", "Organic", "adset", "a2", "af_ad", "ad9"));
        assertEquals("none", ConversionListener.MR);
        assertEquals("none", ConversionListener.CA);
        // Without a campaign, adset a2 goes into ucnt as "aid|a2|0|0" and af_ad ad9 becomes aid.
        assertEquals("ucnt_aid|a2|0|0_ucmp_0_ofid_0_aid_ad9_lid_0_uts_0_utm_0_key_0", ConversionListener.GetUserInfo());
        assertEquals(1, events("info"));
        // Organic installs are reported but never registered.
        assertEquals(0, events("af_complete_registration"));
    }
}

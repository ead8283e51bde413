package net.zendalio.socketlayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import com.veltelor.pokergame.ConversionListener;
import com.veltelor.pokergame.MainActivity;
import com.veltelor.pokergame.R;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private static final String AUTOLOGIN = "https://old.example/a?autologin=1&p=vp&token=tk&next=%2F%3FtrackCode%3Dxyz%26a%3D1";
    private MainActivity main;
    private Browser browser;
    private WebViewClient client;

    @Before
    public void openLobby() {
        // Cleared so the browser read below is the one this lobby message created, not one left by
        // an earlier test.
        Globals.browser = null;
        main = Robolectric.buildActivity(MainActivity.class).create().start().get();
        main.messageReceived("{\"url\":\"https://games.example/lobby\",\"host\":\"games.example\",\"host2\":\"profiles.example\"}");
        shadowOf(Looper.getMainLooper()).idle();
        browser = Globals.browser;
        assertEquals("https://games.example/lobby", shadowOf(browser).getLastLoadedUrl());
        client = shadowOf(browser).getWebViewClient();
    }

    @Test
    public void blocksFirewallAndSendsNonWebLinksToDevice() {
        // The bare host root is blocked (true) and opens nothing; a non-web scheme is also
        // consumed but handed to the device as ACTION_VIEW; other pages on the host load in the
        // WebView (false).
        assertTrue(client.shouldOverrideUrlLoading(browser, "https://games.example/"));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(browser, "market://details?id=x"));
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=x", view.getDataString());
        assertFalse(client.shouldOverrideUrlLoading(browser, "https://games.example/table/3"));
    }

    @Test
    public void storesAutologinWithActiveHostAndTrackCodeAndLogoutClearsIt() {
        // The stored URL takes the active host, host for the URL with p=vp and host2 for the one
        // without, and its trackCode value becomes lab_rp_1312312344_ plus the user info, still
        // URL-encoded: trackCode%3Dxyz%26 turns into track.
        String track = "trackCode%3Dlab_rp_1312312344_" + ConversionListener.GetUserInfo() + "%26";
        assertFalse(client.shouldOverrideUrlLoading(browser, AUTOLOGIN));
        assertEquals(AUTOLOGIN.replace("old.example", "games.example").replace("trackCode%3Dxyz%26", track),
                Globals.user.getAutologinURL());
        String other = "https://old.example/a?autologin=1&token=t2&next=%3FtrackCode%3Dq%26";
        assertFalse(client.shouldOverrideUrlLoading(browser, other));
        assertEquals(other.replace("old.example", "profiles.example").replace("trackCode%3Dq%26", track),
                Globals.user.getAutologinURL());
        // Loading the logout page clears the stored authorization.
        assertFalse(client.shouldOverrideUrlLoading(browser, "https://games.example/logout"));
        assertFalse(Globals.user.isAuthorizedUser());
    }

    @Test
    public void firesSignUpPixelOnSecondPageAfterAutologin() throws Exception {
        // A listener on port 443 catches the pixel request: one finished page after autologin must
        // bring no connection within a second, the second must bring one within five.
        try (ServerSocket pixelHost = new ServerSocket()) {
            pixelHost.setReuseAddress(true);
            pixelHost.bind(new InetSocketAddress(443));
            client.shouldOverrideUrlLoading(browser, AUTOLOGIN);
            client.onPageFinished(browser, "https://localhost/welcome");
            pixelHost.setSoTimeout(1000);
            try {
                pixelHost.accept();
                fail("pixel request after one page");
            } catch (SocketTimeoutException expected) {
            }
            client.onPageFinished(browser, "https://localhost/welcome");
            shadowOf(Looper.getMainLooper()).idle();
            pixelHost.setSoTimeout(5000);
            pixelHost.accept().close();
        }
    }

    @Test
    public void pageErrorHidesPageToastsOfflineAndTellsHandlerOnTimeout() {
        String page = "https://games.example/table";
        List<String> events = new ArrayList<>();
        browser.loadUrl(page, new Browser.IPageHandler() {
            public void onPageReady(String url) { events.add("ready " + url); }
            public void onPageError() { events.add("error"); }
        });
        shadowOf(main.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // -2 is ERROR_HOST_LOOKUP: the page is hidden but the handler is not told.
        client.onReceivedError(browser, -2, "host", page);
        assertEquals(View.INVISIBLE, browser.getVisibility());
        assertTrue(events.isEmpty());
        // -8 is ERROR_TIMEOUT: only this one reaches onPageError, and with no active network the
        // no-connection toast shows.
        client.onReceivedError(browser, -8, "timeout", page);
        assertEquals(List.of("error"), events);
        assertEquals(main.getString(R.string.no_connection_toast), ShadowToast.getTextOfLatestToast());
        // A page that finishes after an error stays hidden and is not reported ready.
        client.onPageFinished(browser, page);
        assertEquals(View.INVISIBLE, browser.getVisibility());
        assertEquals(List.of("error"), events);
    }

    @Test
    public void backKeyGoesBackInHistoryElseLeaves() {
        // canGoBack decides: with history the back key goes back and the activity stays; without
        // it, the activity finishes.
        shadowOf(browser).setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, shadowOf(browser).getGoBackInvocations());
        assertFalse(main.isFinishing());
        shadowOf(browser).setCanGoBack(false);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}

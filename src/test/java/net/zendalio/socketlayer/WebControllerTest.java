package net.zendalio.socketlayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.veltelor.pokergame.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebControllerTest {

    @Test
    public void queuesUntilBrowserIsSetThenForwardsAndOpensDeviceApp() {
        List<String> calls = new ArrayList<>();
        IBrowser recorder = new IBrowser() {
            public void loadUrl(String url) { calls.add("url " + url); }
            public void loadData(String data, String mime, String enc) { calls.add("data " + data + " " + mime); }
            public void handleActivityResult(int req, int res, Intent data) {
                calls.add("result " + req + " " + res + " " + data.getStringExtra("k"));
            }
        };
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().get();
        WebController web = Globals.webController;
        // With no browser set, requests are queued; setBrowser replays them in order, showData as
        // text/html; charset=UTF-8.
        web.showURL("https://a.example/");
        web.showData("<p>hi</p>");
        assertTrue(calls.isEmpty());
        web.setBrowser(recorder);
        assertEquals(List.of("url https://a.example/", "data <p>hi</p> text/html; charset=UTF-8"), calls);
        // replayed requests are not replayed again by a later browser
        web.setBrowser(null);
        web.setBrowser(recorder);
        assertEquals(2, calls.size());
        web.showURLOnDeviceAgent("market://details?id=x");
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=x", view.getDataString());

        calls.clear();
        // Once a browser is set, showURL goes straight to it.
        web.showURL("https://c.example/");
        Intent request = new Intent(Intent.ACTION_GET_CONTENT);
        // A result for main is handed to the set browser with the request code, result code and
        // data as given.
        main.startActivityForResult(request, 7);
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("k", "v"));
        assertEquals(List.of("url https://c.example/", "result 7 " + Activity.RESULT_OK + " v"), calls);
    }
}

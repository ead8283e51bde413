package com.veltelor.pokergame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import net.zendalio.socketlayer.BEController;
import net.zendalio.socketlayer.BrowserFragment;
import net.zendalio.socketlayer.Globals;
import net.zendalio.socketlayer.IBEDelegate;
import net.zendalio.socketlayer.LoaderFragment;
import net.zendalio.socketlayer.UserData;
import net.zendalio.socketlayer.WebController;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Launcher: shows the loader until the loading locks are released, asks the server, then opens
 * the page it names in the browser, or the game when it names none.
 */
public class MainActivity extends FragmentActivity implements Globals.IFragmentAttachListener, Globals.IGameDelegate,
        IBEDelegate, SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = MainActivity.class.getSimpleName();
    private static final int LOADING_SECONDS = 5;

    /**
     * The server is asked only once every name here is released. onCreate adds only "acquisition".
     */
    private final Set<String> loadingLocks = new HashSet<>();
    private LoaderFragment loader = null;
    private BEController controller = null;
    private String activeHost = "";
    private String activeHost2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Globals.context = this;
        Globals.mContext = getApplicationContext();
        Globals.user = new UserData(this);
        Globals.webController = new WebController();
        Globals.gameDelegate = this;

        // Until someone calls releaseLockForLoading("acquisition"), no server connection is made.
        loadingLocks.add("acquisition");
        loader = new LoaderFragment();
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, loader).commit();
    }

    /**
     * Releasing an unknown or already released name does no harm. The null check on controller
     * starts the connection only once, even if locks are released again later.
     */
    public void releaseLockForLoading(String lock) {
        loadingLocks.remove(lock);
        if (loadingLocks.isEmpty() && controller == null) {
            controller = new BEController(this, this);
            controller.start(getString(R.string.server_url));
        }
    }

    //=== Globals.IFragmentAttachListener
    @Override
    public void onFragmentAttached(Globals.FRAGMENTS fragment) {
        Log.d(TAG, "onFragmentAttached: " + fragment);
    }

    @Override
    public void onViewCreated(Globals.FRAGMENTS fragment) {
        if (fragment == Globals.FRAGMENTS.LOADING) {
            // Started here rather than in onCreate, once the loader's view exists.
            loader.startFakeProgress(LOADING_SECONDS);
            loader.onOrientationChange(getResources().getConfiguration().orientation);
        }
    }

    //=== IBEDelegate
    @Override
    public void userConnected() {
        Log.d(TAG, "userConnected");
    }

    @Override
    public void userDisconnected() {
        Log.d(TAG, "userDisconnected");
    }

    @Override
    public void messageReceived(final String message) {
        // This is called on the socket's thread, and fragment changes and activity starts belong
        // on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = new JSONObject(message);
                    // optString gives "" for a missing key, so a missing host or url counts as
                    // empty.
                    activeHost = answer.optString("host");
                    activeHost2 = answer.optString("host2");
                    String url = answer.optString("url");
                    // With no url the game runs. The launcher finishes, so back does not return to
                    // it.
                    if (url.isEmpty()) {
                        startActivity(new Intent(MainActivity.this, GameActivity.class));
                        finish();
                    } else {
                        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new BrowserFragment()).commit();
                        // An authorized user gets the autologin address instead of the server's
                        // url.
                        Globals.webController.showURL(Globals.user.isAuthorizedUser() ? Globals.user.getAutologinURL() : url);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "bad server answer: " + message);
                    loader.showServerError();
                }
            }
        });
    }

    @Override
    public void onSocketError() {
        loader.showServerError();
    }

    @Override
    public boolean isAutologin() {
        return Globals.user.isAuthorizedUser();
    }

    //=== Globals.IGameDelegate
    @Override
    public boolean handleADSAction(String url) {
        // Web links return false and stay in the browser. Any other scheme goes to
        // showURLOnDeviceAgent and counts as handled.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        Globals.webController.showURLOnDeviceAgent(url);
        return true;
    }

    @Override
    public String getActiveHost() {
        return activeHost;
    }

    @Override
    public String getActiveHost2() {
        return activeHost2;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        Log.d(TAG, "user data changed: " + key);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the browser first, when there is one and its handleBackKey returns true.
        if (Globals.browser != null && Globals.browser.handleBackKey())
            return;
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the web controller after the default handling.
        Globals.webController.onActivityResult(requestCode, resultCode, data);
    }
}

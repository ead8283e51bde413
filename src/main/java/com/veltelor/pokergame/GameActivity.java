/*
 * Hosts the cocos2d game and a rules overlay, and ties them to the Android lifecycle. onCreate
 * loads saved game info and starts Chartboost. It then attaches the GL surface to the director,
 * starts the menu scene and adds an empty overlay layout above it. Sound mute settings come from
 * the loaded info. Lifecycle methods pause, resume and release the director, sound manager and
 * Chartboost together. The handler shows or removes the rules web page when it gets message 1 or
 * 0.
 */
package com.veltelor.pokergame;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.VALRIRIO.LuckyVegasVideoPoker.scene.MenuScene;
import com.chartboost.sdk.Chartboost;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

public class GameActivity extends Activity {

    private SharedPreferences prefs = null;
    private FrameLayout layoutWebView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These preferences belong to this activity only; sound and effect both default to true
        // when unset.
        prefs = getPreferences(MODE_PRIVATE);

        // This must run before the SoundManager lines below, which read the loaded mute states.
        Global.readGameInfo(this);
        FrameLayout layout = new FrameLayout(this);
        setContentView(layout);

        Chartboost.startWithAppId(this,
                "YOUR_CHARTBOOST_APP_ID",
                "YOUR_CHARTBOOST_APP_SIGNATURE");

        Chartboost.onCreate(this);
        // Chartboost 캐쉬
        Chartboost.cacheInterstitial("Default");

        CCGLSurfaceView cocos2d = new CCGLSurfaceView(this);
        CCDirector.sharedDirector().setScreenSize(CCDirector.sharedDirector().winSize().width,
                CCDirector.sharedDirector().winSize().height);
        layout.addView(cocos2d);

        CCDirector.sharedDirector().attachInView(cocos2d);
        CCDirector.sharedDirector().setAnimationInterval(1.0f / 60);
        CCDirector.sharedDirector().setDisplayFPS(false);
        CCDirector.sharedDirector().runWithScene(MenuScene.scene(this));
        // The overlay is added after the GL view, so rules content draws above the game.
        layoutWebView = new FrameLayout(GameActivity.this);
        layout.addView(layoutWebView);

        SoundManager.createSoundMgr(this);
         SoundManager.sharedSoundManager().setEffectMute(!Global.g_gameInfo.soundState);
         SoundManager.sharedSoundManager().setBackgroundMusicMute(!Global.g_gameInfo.musicState);
    }

    public boolean getSound() {
        return prefs.getBoolean("sound", true);
    }

    public boolean getEffect() {
        return prefs.getBoolean("effect", true);
    }

    public void setSound(boolean bSound) {
        SharedPreferences.Editor prefsEd = prefs.edit();
        prefsEd.putBoolean("sound", bSound);
        // commit writes synchronously on the calling thread and returns once the value is stored.
        prefsEd.commit();
    }

    public void setEffect(boolean bEffect) {
        SharedPreferences.Editor prefsEd = prefs.edit();
        prefsEd.putBoolean("effect", bEffect);
        prefsEd.commit();
    }

    @Override
    protected void onPause() {
        if (SoundManager.sharedSoundManager() != null) {
            SoundManager.sharedSoundManager().pause();
        }
        CCDirector.sharedDirector().pause();
        super.onPause();
        Chartboost.onPause(this);
    }

    @Override
    protected void onResume() {
        // Unlike onPause, there is no null check here; this relies on onCreate having already
        // created the sound manager.
        SoundManager.sharedSoundManager().resume();
        CCDirector.sharedDirector().resume();
        super.onResume();
        Chartboost.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Chartboost.onStart(this);
    }

    @Override
    protected void onDestroy() {
        SoundManager.releaseSoundMgr();
        CCDirector.sharedDirector().end();
        super.onDestroy();
        Chartboost.onDestroy(this);
        // The process is ended after cleanup, which also resets all static state such as
        // ConversionListener's.
        System.exit(1);
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 0:
                    layoutWebView.removeAllViews();
                    break;
                case 1:
                    WebView webView = new WebView(GameActivity.this);
                    webView.setBackgroundColor(Color.TRANSPARENT);

                    int winSize_w = (int)CCDirector.sharedDirector().winSize().width;
                    int winSize_h = (int)CCDirector.sharedDirector().winSize().height;
                    float winSizeRatio = (float) winSize_w / winSize_h;
                    // This is the same 1.5 aspect ratio threshold that LandscapeScene uses, so the
                    // rules page matches the scene's asset set.
                    if(winSizeRatio >= 1.5f)
                        webView.loadUrl("file:///android_asset/img/phone/Jacks_or_Better_Rules.html");
                    else
                        webView.loadUrl("file:///android_asset/img/tablet/Jacks_or_Better_Rules.html");

                    // Integer maths leaves a margin of 60/960 of the width on each side and
                    // 100/640 of the height at top and bottom; 1920x1080 gives a 1680x743 view,
                    // padded 120 left and 168 top.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            winSize_w-(winSize_w * 120/960),
                            winSize_h-(winSize_h * 200/640));

                    layoutWebView.addView(webView, layoutParams);
                    layoutWebView.setPadding(winSize_w * 60/960,winSize_h * 100/640,winSize_w * 60/960,winSize_h * 100/640);

                    break;
            }

            super.handleMessage(msg);
        };
    };

    @Override
    public void onBackPressed() {
        // If Chartboost handles the back press, the activity stays open.
        if (Chartboost.onBackPressed())
            return;
        else
            super.onBackPressed();
    }
}

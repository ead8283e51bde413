// Stand-in for the cocos2d-android engine (not served by any registry): runs one scene and drives timers from ticks on the main looper.
package org.cocos2d.nodes;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGSize;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CCDirector {
    private static final CCDirector shared = new CCDirector();

    /**
     * Timers fire on the main thread here, unlike cocos2d, which steps them on its GL rendering
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private final List<Timer> timers = new ArrayList<>();
    private CCGLSurfaceView view;
    private CCScene runningScene;
    private float interval = 1f / 60;
    private boolean displayFPS;
    private float screenWidth, screenHeight;

    private static class Timer {
        final CCNode target;
        final String selector;
        final Method method;
        final long intervalMillis;
        long last;

        Timer(CCNode target, String selector, float interval) {
            this.target = target;
            this.selector = selector;
            try {
                method = target.getClass().getMethod(selector, float.class);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
            intervalMillis = Math.round(interval * 1000);
            last = SystemClock.uptimeMillis();
        }
    }

    public static CCDirector sharedDirector() {
        return shared;
    }

    public void attachInView(CCGLSurfaceView view) {
        this.view = view;
    }

    // The display's size in pixels; before a view is attached, the size given to setScreenSize.
    public CGSize winSize() {
        if (view == null) {
            return new CGSize(screenWidth, screenHeight);
        }
        DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
        return new CGSize(dm.widthPixels, dm.heightPixels);
    }

    AssetManager assets() {
        return view.getContext().getAssets();
    }

    public void setScreenSize(float width, float height) {
        screenWidth = width;
        screenHeight = height;
    }

    /**
     * Only stored: nothing draws a frame rate, unlike cocos2d, which shows an FPS counter.
     */
    public void setDisplayFPS(boolean display) {
        displayFPS = display;
    }

    public void setAnimationInterval(float seconds) {
        interval = seconds;
    }

    public CCScene getRunningScene() {
        return runningScene;
    }

    public void runWithScene(CCScene scene) {
        timers.clear();
        replaceScene(scene);
        resume();
    }

    public void replaceScene(CCScene scene) {
        if (runningScene != null) {
            runningScene.onExit();
        }
        runningScene = scene;
        scene.onEnter();
    }

    public void pause() {
        handler.removeCallbacks(tick);
    }

    public void resume() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, Math.max(1, Math.round(interval * 1000)));
    }

    public void end() {
        pause();
        if (runningScene != null) {
            runningScene.onExit();
        }
        runningScene = null;
        timers.clear();
    }

    void schedule(CCNode target, String selector, float interval) {
        unschedule(target, selector);
        timers.add(new Timer(target, selector, interval));
    }

    void unschedule(CCNode target, String selector) {
        timers.removeIf(t -> t.target == target && t.selector.equals(selector));
    }

    private void tick() {
        resume();
        long now = SystemClock.uptimeMillis();
        for (Timer t : new ArrayList<>(timers)) {
            if (!timers.contains(t) || !t.target.running || now - t.last < t.intervalMillis) {
                continue;
            }
            float dt = (now - t.last) / 1000f;
            t.last = now;
            try {
                t.method.invoke(t.target, dt);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}

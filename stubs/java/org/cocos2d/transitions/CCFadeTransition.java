// Stand-in for the cocos2d-android engine (not served by any registry): an empty scene that gives way to its scene after its duration.
package org.cocos2d.transitions;

import android.os.Handler;
import android.os.Looper;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.ccColor3B;

public class CCFadeTransition extends CCScene {
    private final float duration;
    private final CCScene inScene;

    /**
     * color is ignored; cocos2d fades through it.
     */
    private CCFadeTransition(float duration, CCScene scene, ccColor3B color) {
        this.duration = duration;
        this.inScene = scene;
    }

    public static CCFadeTransition transition(float duration, CCScene scene, ccColor3B color) {
        return new CCFadeTransition(duration, scene, color);
    }

    @Override
    public void onEnter() {
        super.onEnter();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            CCDirector director = CCDirector.sharedDirector();
            if (director.getRunningScene() == this) {
                director.replaceScene(inScene);
            }
        }, Math.round(duration * 1000));
    }
}

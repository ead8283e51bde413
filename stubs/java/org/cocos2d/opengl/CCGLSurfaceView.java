// Stand-in for the cocos2d-android engine (not served by any registry): a plain View that hands a touch to the running scene's layers,
// its later events to those that claimed it.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

import java.util.ArrayList;
import java.util.List;

public class CCGLSurfaceView extends View {
    public CCGLSurfaceView(Context context) {
        super(context);
    }

    // Layers whose ccTouchesBegan claimed the touch (returned true) get its later events.
    private final List<CCLayer> claimed = new ArrayList<>();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            claimed.clear();
            CCScene scene = CCDirector.sharedDirector().getRunningScene();
            List<CCLayer> layers = new ArrayList<>();
            if (scene != null) {
                collectLayers(scene, layers);
            }
            for (CCLayer layer : layers) {
                if (layer.ccTouchesBegan(event)) {
                    claimed.add(layer);
                }
            }
            return true;
        }
        for (CCLayer layer : new ArrayList<>(claimed)) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE -> layer.ccTouchesMoved(event);
                case MotionEvent.ACTION_UP -> layer.ccTouchesEnded(event);
                case MotionEvent.ACTION_CANCEL -> layer.ccTouchesCancelled(event);
                default -> { }
            }
        }
        return true;
    }

    private static void collectLayers(CCNode node, List<CCLayer> layers) {
        if (node instanceof CCLayer layer && layer.isTouchEnabled()) {
            layers.add(layer);
        }
        for (CCNode child : node.getChildren()) {
            collectLayers(child, layers);
        }
    }
}

// Stand-in for the cocos2d-android engine (not served by any registry): sets the end scale at once.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCAction {
    private final float scaleX;
    private final float scaleY;

    private CCScaleTo(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public static CCScaleTo action(float duration, float scale) {
        return new CCScaleTo(scale, scale);
    }

    public static CCScaleTo action(float duration, float scaleX, float scaleY) {
        return new CCScaleTo(scaleX, scaleY);
    }

    @Override
    public void apply(CCNode node) {
        node.setScaleX(scaleX);
        node.setScaleY(scaleY);
    }
}

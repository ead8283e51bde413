// Stand-in for the cocos2d-android engine (not served by any registry): ends fully opaque at once.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCFadeIn extends CCAction {
    public static CCFadeIn action_3(float duration) {
        return new CCFadeIn();
    }

    @Override
    public void apply(CCNode node) {
        node.setOpacity(255);
    }
}

// Stand-in for the cocos2d-android engine (not served by any registry): ends fully transparent at once.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCFadeOut extends CCAction {
    public static CCFadeOut action_3(float duration) {
        return new CCFadeOut();
    }

    @Override
    public void apply(CCNode node) {
        node.setOpacity(0);
    }
}

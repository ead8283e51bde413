// Stand-in for the cocos2d-android engine (not served by any registry): applies the action it holds.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCEaseBackOut extends CCAction {
    private final CCAction inner;

    private CCEaseBackOut(CCAction inner) {
        this.inner = inner;
    }

    public static CCEaseBackOut action_3(CCAction action) {
        return new CCEaseBackOut(action);
    }

    @Override
    public void apply(CCNode node) {
        inner.apply(node);
    }
}

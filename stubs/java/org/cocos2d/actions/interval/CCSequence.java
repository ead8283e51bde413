// Stand-in for the cocos2d-android engine (not served by any registry): applies its actions in order.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCAction {
    private final CCAction[] actions;

    private CCSequence(CCAction[] actions) {
        this.actions = actions;
    }

    public static CCSequence actions(CCAction... actions) {
        return new CCSequence(actions);
    }

    @Override
    public void apply(CCNode node) {
        for (CCAction a : actions) {
            a.apply(node);
        }
    }
}

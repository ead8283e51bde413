// Stand-in for the cocos2d-android engine (not served by any registry): an action puts its node straight into its end state.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
    public abstract void apply(CCNode node);
}

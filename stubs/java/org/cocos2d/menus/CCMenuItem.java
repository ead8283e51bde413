// Stand-in for the cocos2d-android engine (not served by any registry): an item that calls its target's method, by name, with itself.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

import java.lang.reflect.InvocationTargetException;

public class CCMenuItem extends CCNode {
    private final CCNode target;
    private final String selector;

    protected CCMenuItem(CCNode target, String selector) {
        this.target = target;
        this.selector = selector;
        setAnchorPoint(0.5f, 0.5f);
    }

    public void selected() {
    }

    public void unselected() {
    }

    /**
     * Always true here; cocos2d keeps a settable enabled flag.
     */
    public boolean isEnabled() {
        return true;
    }

    public void activate() {
        if (target == null) {
            return;
        }
        try {
            target.getClass().getMethod(selector, Object.class).invoke(target, this);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}

// Stand-in for the cocos2d-android engine (not served by any registry): shows one of its items and moves to the next on activate.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGRect;

public class CCMenuItemToggle extends CCMenuItem {
    private final CCMenuItem[] items;
    private int selectedIndex;

    private CCMenuItemToggle(CCNode target, String selector, CCMenuItem... items) {
        super(target, selector);
        this.items = items;
        for (CCMenuItem item : items) {
            item.setAnchorPoint(0, 0);
            item.setVisible(false);
            addChild(item);
        }
        show(0);
    }

    public static CCMenuItemToggle item(CCNode target, String selector, CCMenuItem... items) {
        return new CCMenuItemToggle(target, selector, items);
    }

    private void show(int index) {
        items[selectedIndex].setVisible(false);
        selectedIndex = index;
        items[index].setVisible(true);
        CGRect r = items[index].getBoundingBox();
        setContentSize(r.size.width, r.size.height);
    }

    @Override
    public void selected() {
        super.selected();
        items[selectedIndex].selected();
    }

    @Override
    public void unselected() {
        super.unselected();
        items[selectedIndex].unselected();
    }

    @Override
    public void activate() {
        show((selectedIndex + 1) % items.length);
        super.activate();
    }
}

// Stand-in for the cocos2d-android engine (not served by any registry): a touch-enabled layer holding menu items.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCMenu extends CCLayer {
    private CCMenuItem selectedItem;

    public CCMenu(CCMenuItem... items) {
        setIsTouchEnabled(true);
        for (CCMenuItem item : items) {
            addChild(item);
        }
    }

    public CCMenuItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(CCMenuItem item) {
        selectedItem = item;
    }

    // Plain menus (the game's ToggleButton) claim a touch on one of their items and activate it on touch up.
    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        selectedItem = getVisible() ? itemAt(event) : null;
        if (selectedItem == null) {
            return false;
        }
        selectedItem.selected();
        return true;
    }

    /**
     * Moves are not tracked here: the item chosen at touch down activates even if left, unlike
     * cocos2d.
     */
    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        selectedItem.unselected();
        selectedItem.activate();
        return true;
    }

    @Override
    public boolean ccTouchesCancelled(MotionEvent event) {
        selectedItem.unselected();
        return true;
    }

    private CCMenuItem itemAt(MotionEvent event) {
        for (CCNode node : getChildren()) {
            CCMenuItem item = (CCMenuItem) node;
            CGRect r = item.getBoundingBox();
            r.origin = CGPoint.zero();
            if (item.getVisible() && item.isEnabled()
                    && CGRect.containsPoint(r, item.convertTouchToNodeSpace(event))) {
                return item;
            }
        }
        return null;
    }
}

/*
 * A one-item menu wraps a two-state toggle. Each tap switches the visible image and invokes the
 * given selector on the receiver node. The position is given in phone layout units and scaled for
 * tablets.
 */
package com.veltelor.nodes;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class ToggleButton extends CCMenu {
    public ToggleButton(CCMenuItem... items) {
        super(items);
    }

    public static ToggleButton button(CCNode rec, String selector, CGPoint pos, boolean isTablet, String pic1, String pic2) {
        if (isTablet) {
            pos.x = pos.x * 1024 / 960;
            pos.y = pos.y * 768 / 640;
        }
        // The two states use the same images with the normal and pressed roles swapped, so each
        // state's pressed look is the other state's normal look.
        CCMenuItem itemOn = CCMenuItemImage.item(pic1, pic2);
        CCMenuItem itemOff = CCMenuItemImage.item(pic2, pic1);
        CCMenuItem item = CCMenuItemToggle.item(rec, selector, itemOn, itemOff);

        ToggleButton menu = new ToggleButton(item);
        menu.setPosition(CGPoint.ccp(pos.x, pos.y));
        return menu;
    }
}

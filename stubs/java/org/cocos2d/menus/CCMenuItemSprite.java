// Stand-in for the cocos2d-android engine (not served by any registry): an item showing its normal or its selected sprite.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;

public class CCMenuItemSprite extends CCMenuItem {
    private final CCSprite normalImage;
    private final CCSprite selectedImage;

    protected CCMenuItemSprite(CCSprite normal, CCSprite selected, CCNode target, String selector) {
        super(target, selector);
        normalImage = normal;
        selectedImage = selected;
        for (CCSprite s : new CCSprite[] {normal, selected}) {
            s.setAnchorPoint(0, 0);
            addChild(s);
        }
        selected.setVisible(false);
        CGRect r = normal.getBoundingBox();
        setContentSize(r.size.width, r.size.height);
    }

    public static CCMenuItemSprite item(CCSprite normal, CCSprite selected, CCNode target, String selector) {
        return new CCMenuItemSprite(normal, selected, target, selector);
    }

    @Override
    public void selected() {
        super.selected();
        normalImage.setVisible(false);
        selectedImage.setVisible(true);
    }

    @Override
    public void unselected() {
        super.unselected();
        normalImage.setVisible(true);
        selectedImage.setVisible(false);
    }
}

// Stand-in for the cocos2d-android engine (not served by any registry): a sprite item built from two image paths.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItemSprite {
    private CCMenuItemImage(String normalPath, String selectedPath) {
        super(CCSprite.sprite(normalPath), CCSprite.sprite(selectedPath), null, null);
    }

    public static CCMenuItemImage item(String normalPath, String selectedPath) {
        return new CCMenuItemImage(normalPath, selectedPath);
    }
}

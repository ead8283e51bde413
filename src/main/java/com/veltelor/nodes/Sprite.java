/*
 * Factory methods create a sprite and place it at a point given in the 960x640 phone layout. On
 * tablets they scale the point to 1024x768. Each factory writes the scaled values back into the
 * caller's CGPoint, so a point reused across calls will be scaled again.
 */
package com.veltelor.nodes;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class Sprite extends CCSprite {
    public Sprite(String path) {
        super(path);
    }

    public static Sprite subSprite(String path, CGPoint pos, boolean isTablet) {
        Sprite temp = new Sprite(path);
        if (isTablet) {
            pos.x = pos.x * 1024/960;
            pos.y = pos.y * 768/640;
        }
        temp.setPosition(pos);
        
        return temp;
    }

    public static Sprite subSprite(String path, CGPoint pos, CGPoint offset, boolean isTablet) {
        Sprite temp = new Sprite(path);
        // The offset is added before tablet scaling, so it is also in phone units: pos (100,50)
        // plus offset (20,10) on a tablet gives (128, 72).
        pos.x += offset.x;
        pos.y += offset.y;
        if (isTablet) {
            pos.x = pos.x * 1024/960;
            pos.y = pos.y * 768/640;
        }
        temp.setPosition(pos);

        return temp;
    }

    public static Sprite sprite(String path, CGPoint pos, boolean isTablet) {
        Sprite temp = new Sprite(path);
        if (isTablet) {
            pos.x = pos.x * 1024/960;
            pos.y = pos.y * 768/640;
        }
        temp.setPosition(pos);

        return temp;
    }
}

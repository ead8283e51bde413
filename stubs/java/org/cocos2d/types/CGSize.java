// Stand-in for the cocos2d-android engine (not served by any registry): a plain width and height.
package org.cocos2d.types;

public class CGSize {
    public float width;
    public float height;

    public CGSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}

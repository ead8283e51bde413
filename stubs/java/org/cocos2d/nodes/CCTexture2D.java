// Stand-in for the cocos2d-android engine (not served by any registry): only an image's pixel size.
package org.cocos2d.nodes;

public class CCTexture2D {
    final int width;
    final int height;

    CCTexture2D(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

// Stand-in for the cocos2d-android engine (not served by any registry): a node as big as its image.
package org.cocos2d.nodes;

public class CCSprite extends CCNode {
    private CCTexture2D texture;

    public CCSprite(String path) {
        setAnchorPoint(0.5f, 0.5f);
        setTexture(CCTextureCache.sharedTextureCache().addImage(path));
    }

    public static CCSprite sprite(String path) {
        return new CCSprite(path);
    }

    public void setTexture(CCTexture2D texture) {
        this.texture = texture;
        setContentSize(texture.width, texture.height);
    }
}

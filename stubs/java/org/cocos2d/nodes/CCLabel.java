// Stand-in for the cocos2d-android engine (not served by any registry): keeps its text, font and colour; has no size.
package org.cocos2d.nodes;

import android.graphics.Typeface;

import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCNode {
    private String text;
    private final Typeface font;
    private ccColor3B color = ccColor3B.ccWHITE;

    /**
     * fontSize is ignored; cocos2d renders the text at it.
     */
    private CCLabel(String text, String fontName, float fontSize) {
        this.text = text;
        this.font = Typeface.createFromAsset(CCDirector.sharedDirector().assets(), fontName);
        setAnchorPoint(0.5f, 0.5f);
    }

    public static CCLabel makeLabel(String text, String fontName, float fontSize) {
        return new CCLabel(text, fontName, fontSize);
    }

    public void setString(String text) {
        this.text = text;
    }

    public void setColor(ccColor3B color) {
        this.color = color;
    }
}

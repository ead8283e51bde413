/*
 * Fits the scene to the screen by picking a logical design size from the aspect ratio and scaling
 * to the real window. A ratio of at least 1.5 selects the 960x640 phone layout and phone image
 * folder. Any narrower ratio selects the 1024x768 tablet layout. Subclasses read isTablet and the
 * path prefixes to load matching assets.
 */
package com.veltelor.nodes;

import android.app.Activity;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

public abstract class LandscapeScene extends MyScene {
    protected final String PATH_COMMON;
    protected final String PATH_BG;
    private final int LOGIC_WIDTH;
    private final int LOGIC_HEIGHT;
    protected final float SCALE_WIDTH;
    protected final float SCALE_HEIGHT;
    protected final boolean isTablet;

    protected LandscapeScene(Activity act) {
        super(act);
        CGSize winSize = CCDirector.sharedDirector().winSize();
        if (winSize.width / winSize.height >= 1.5) { // phone
            LOGIC_WIDTH  = 960;
            LOGIC_HEIGHT = 640;
            PATH_BG = "img/phone/";
            isTablet = false;
        } else { // tablet
            LOGIC_WIDTH  = 1024;
            LOGIC_HEIGHT = 768;
            PATH_BG = "img/tablet/";
            isTablet = true;
        }

        PATH_COMMON = "img/common/";
        // Width and height are scaled apart, so the aspect ratio may be stretched; e.g. 1920x1080
        // (ratio 1.78, phone) gives 2.0 across and 1.6875 down.
        SCALE_WIDTH  = winSize.width/LOGIC_WIDTH;
        SCALE_HEIGHT = winSize.height/LOGIC_HEIGHT;
        setScaleX(SCALE_WIDTH);
        setScaleY(SCALE_HEIGHT);
    }
}

/*
 * A base layer that keeps the owning Activity, takes touches and anchors at the bottom-left
 * corner.
 */
package com.veltelor.nodes;

import android.app.Activity;

import org.cocos2d.layers.CCLayer;

public abstract class MyLayer extends CCLayer {
	private Activity _activity = null;

	protected MyLayer(Activity act) {
		super();
        _activity = act;
        this.setIsTouchEnabled(true);
        this.setAnchorPoint(0f, 0f);
    }
	
	protected Activity getActivity() {
		return _activity;
	}
}

// Stand-in for the cocos2d-android engine (not served by any registry): a node tree with position, anchor, scale, z order and timers; draws nothing.
package org.cocos2d.nodes;

import android.view.MotionEvent;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

import java.util.ArrayList;
import java.util.List;

public class CCNode {
    private final List<CCNode> children = new ArrayList<>();
    private CCNode parent;
    private int zOrder;
    private float x, y;
    private float anchorX, anchorY;
    private float width, height;
    private float scaleX = 1, scaleY = 1;
    private boolean visible = true;
    private int opacity = 255;
    boolean running;

    public void addChild(CCNode child) {
        addChild(child, 0);
    }

    public void addChild(CCNode child, int z) {
        int i = 0;
        while (i < children.size() && children.get(i).zOrder <= z) {
            i++;
        }
        child.zOrder = z;
        child.parent = this;
        children.add(i, child);
        if (running) {
            child.onEnter();
        }
    }

    public List<CCNode> getChildren() {
        return children;
    }

    public void onEnter() {
        running = true;
        for (CCNode child : new ArrayList<>(children)) {
            child.onEnter();
        }
    }

    public void onExit() {
        running = false;
        for (CCNode child : new ArrayList<>(children)) {
            child.onExit();
        }
    }

    public void setPosition(CGPoint p) {
        setPosition(p.x, p.y);
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setAnchorPoint(float x, float y) {
        anchorX = x;
        anchorY = y;
    }

    protected void setContentSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setScale(float s) {
        scaleX = s;
        scaleY = s;
    }

    public void setScaleX(float s) {
        scaleX = s;
    }

    public void setScaleY(float s) {
        scaleY = s;
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    // Parent space: position - anchor * size * scale, size * scale.
    public CGRect getBoundingBox() {
        float w = width * scaleX;
        float h = height * scaleY;
        return new CGRect(x - anchorX * w, y - anchorY * h, w, h);
    }

    /**
     * The action is applied in this one call, unlike cocos2d, whose action manager steps it every
     * frame.
     */
    public CCAction runAction(CCAction action) {
        action.apply(this);
        return action;
    }

    public void schedule(String selector, float interval) {
        CCDirector.sharedDirector().schedule(this, selector, interval);
    }

    public void unschedule(String selector) {
        CCDirector.sharedDirector().unschedule(this, selector);
    }

    // View point (origin top-left, y down) to this node's space, through every ancestor.
    public CGPoint convertTouchToNodeSpace(MotionEvent event) {
        float winHeight = CCDirector.sharedDirector().winSize().height;
        return toNodeSpace(event.getX(), winHeight - event.getY());
    }

    private CGPoint toNodeSpace(float glX, float glY) {
        CGPoint p = parent == null ? new CGPoint(glX, glY) : parent.toNodeSpace(glX, glY);
        return new CGPoint((p.x - x) / scaleX + anchorX * width, (p.y - y) / scaleY + anchorY * height);
    }
}

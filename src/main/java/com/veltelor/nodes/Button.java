/*
 * A single-item cocos2d menu acts as a push button with a scale animation on press. Touch handlers
 * track one press at a time through the private state field. A press selects the hit item and
 * grows it. Moving the finger shifts the highlight between items. Lifting activates the item only
 * if the finger is still over it. itemForTouch does the hit test for every handler, and runAction
 * and setScale are sent on to the first child, so the button needs at least one item.
 */
package com.veltelor.nodes;

import android.view.MotionEvent;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.ease.CCEaseBackOut;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

import java.util.List;

public class Button extends CCMenu {
    public Button(CCMenuItem... items) {
        super(items);
    }

    /**
     * Waiting means no press is active; TrackingTouch is set by ccTouchesBegan and cleared by
     * ccTouchesEnded or ccTouchesCancelled.
     */
    enum MenuState {
        kCCMenuStateWaiting,
        kCCMenuStateTrackingTouch,
    }

    private MenuState state = MenuState.kCCMenuStateWaiting;

    public static Button buttonWithSprite(String normalImg, String selectedImg,
                                          CCNode rec, String selector, CGPoint pos, boolean isTablet) {
        CCSprite n = CCSprite.sprite(normalImg);
        CCSprite s = CCSprite.sprite(selectedImg);
        if (isTablet) {
            // This scales a point from the 960x640 phone layout to the 1024x768 tablet layout used
            // by LandscapeScene, e.g. (480, 320) becomes (512, 384); the caller's CGPoint is
            // changed in place.
            pos.x = pos.x * 1024/960;
            pos.y = pos.y * 768/640;
        }
        CCMenuItem item = CCMenuItemSprite.item(n, s, rec, selector);
        Button menu = new Button(item);
        menu.setPosition(CGPoint.ccp(pos.x, pos.y));
        return menu;
    }

    /**
     * Unlike buttonWithSprite, this sets no position and does no tablet scaling, so the caller
     * must position the result.
     */
    public static Button buttonWithSpriteFrame(String normalImg, String selectedImg,
                                               CCNode rec, String selector) {
        CCSprite n = CCSprite.sprite(normalImg);
        CCSprite s = CCSprite.sprite(selectedImg);
        CCMenuItem item = CCMenuItemSprite.item(n, s, rec, selector);
        return new Button(item);
    }

    /**
     * Returns the first visible, enabled child whose bounds contain the touch, or null; every
     * child must be a CCMenuItem or the cast throws.
     */
    private CCMenuItem itemForTouch(MotionEvent event) {
        List<CCNode> children = getChildren();
        for (CCNode node : children) {
            CCMenuItem item = (CCMenuItem) node;
            if (!item.getVisible() || !item.isEnabled()) continue;
            CGPoint touchPoint;
            touchPoint = item.convertTouchToNodeSpace(event);

            CGRect r = item.getBoundingBox();
            // The touch was converted into the item's own node space, so the rectangle is moved to
            // start at (0,0) to match.
            r.origin = CGPoint.zero();

            if (CGRect.containsPoint(r, touchPoint)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Three 0.1 s eased steps (1.2, 1.15, 1.2) give a short bounce lasting 0.3 s that leaves the
     * item at scale 1.2.
     */
    private void animateFocusMenuItem(CCMenuItem menuItem) {
        CCAction action = CCSequence.actions(
                CCEaseBackOut.action_3(CCScaleTo.action(0.1f, 1.2f)),
                CCEaseBackOut.action_3(CCScaleTo.action(0.1f, 1.15f)),
                CCEaseBackOut.action_3(CCScaleTo.action(0.1f, 1.2f)));

        menuItem.runAction(action);
    }

    /**
     * Four 0.1 s steps end at scale 1.0, which undoes the 1.2 enlargement from
     * animateFocusMenuItem.
     */
    private void animateFocusLoseMenuItem(CCMenuItem menuItem) {
        CCAction action = CCSequence.actions(
                CCEaseBackOut.action_3(CCScaleTo.action(0.1f, 1f)),
                CCEaseBackOut.action_3(CCScaleTo.action(0.1f, 1.05f)),
                CCEaseBackOut.action_3(CCScaleTo.action(0.1f, 1f)),
                CCEaseBackOut.action_3(CCScaleTo.action(0.1f, 1f)));

        menuItem.runAction(action);
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        // A second touch is ignored while one press is being tracked, and hidden buttons take no
        // touches.
        if (state != MenuState.kCCMenuStateWaiting || !getVisible()) {
            return false;
        }

        CCMenuItem curItem = itemForTouch(event);
        if (curItem == null) {
            return false;
        }

        // The state changes to tracking only after a hit, so a touch that misses every item leaves
        // the button waiting.
        setSelectedItem(curItem);
        getSelectedItem().selected();
        animateFocusMenuItem(getSelectedItem());
        state = MenuState.kCCMenuStateTrackingTouch;

        return true;
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        // Activates the selected item if the touch ends on it, then resets to waiting.
        CCMenuItem curItem = getSelectedItem();
        if (curItem == null) {
            return false;
        }
        curItem.unselected();
        // Activation needs the release point to hit the same item that is selected, so dragging
        // off cancels the action.
        if (itemForTouch(event) == curItem)
            curItem.activate();
        animateFocusLoseMenuItem(curItem);
        state = MenuState.kCCMenuStateWaiting;

        return false;
    }

    @Override
    public boolean ccTouchesCancelled(MotionEvent event) {
        CCMenuItem curItem = getSelectedItem();
        if (curItem == null) {
            return false;
        }
        curItem.unselected();
        animateFocusLoseMenuItem(curItem);
        state = MenuState.kCCMenuStateWaiting;

        return false;
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        CCMenuItem curItem = itemForTouch(event);
        CCMenuItem selectedItem = getSelectedItem();
        // When the finger leaves all items, the old item is un-highlighted but stays the selected
        // item, so ccTouchesEnded still un-selects it and will not activate it.
        if (curItem != selectedItem && selectedItem != null) {
            animateFocusLoseMenuItem(selectedItem);
            selectedItem.unselected();
            if (curItem == null) {
                return false;
            }
            animateFocusMenuItem(curItem);
            setSelectedItem(curItem);
            curItem.selected();
        }

        return false;
    }

    @Override
    public CCAction runAction(CCAction action) {
        // Actions and scale go to the first item rather than the menu node, so the item's own hit
        // box scales with it.
        return this.getChildren().get(0).runAction(action);
    }

    @Override
    public void setScale(float scale) {
        this.getChildren().get(0).setScale(scale);
    }
}

/*
 * Shows a static help page over a background and returns to the menu from its back button. scene()
 * wraps a new layer in a CCScene. On entering, the layer posts message 1 to the GameActivity
 * handler. The back handler posts message 0, plays a click and fades to a fresh MenuScene.
 */
package com.VALRIRIO.LuckyVegasVideoPoker.scene;

import android.app.Activity;

import com.veltelor.nodes.Button;
import com.veltelor.nodes.LandscapeScene;
import com.veltelor.nodes.Sprite;
import com.veltelor.pokergame.GameActivity;
import com.veltelor.pokergame.R;
import com.veltelor.pokergame.SoundManager;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class HelpScene extends LandscapeScene
{
	public static CCScene scene(Activity activity)
	{
		CCScene scene = CCScene.node_2();
		HelpScene layer = new HelpScene(activity);
		scene.addChild(layer);
		return scene;
	}

	public HelpScene(Activity activity)
	{
		super(activity);

		this.addChild(Sprite.sprite(PATH_BG + "help_back.png", CGPoint.ccp(480, 320), isTablet), 0);
		this.addChild(Sprite.sprite(PATH_COMMON + "help_t.png", CGPoint.ccp(480, 574), isTablet), 1);
		// The button is given this layer and the name "OnBack", which matches the public handler
		// below.
		this.addChild(Button.buttonWithSprite(PATH_COMMON + "back.png", PATH_COMMON + "back_1.png", this, "OnBack", CGPoint.ccp(100, 590), isTablet));
	}
	
	@Override
	public void onEnter()
	{
		((GameActivity)getActivity()).handler.sendEmptyMessage(1);
		super.onEnter();
	}

	public void OnBack(Object sender)
	{
		Sound();
		
		((GameActivity)getActivity()).handler.sendEmptyMessage(0);
		CCFadeTransition transition = CCFadeTransition.transition(0.5f, MenuScene.scene(getActivity()), ccColor3B.ccWHITE);
		CCDirector.sharedDirector().replaceScene(transition);
	}
	
	private void Sound()
	{
		SoundManager.sharedSoundManager().playEffect(R.raw.click);
	} 
}

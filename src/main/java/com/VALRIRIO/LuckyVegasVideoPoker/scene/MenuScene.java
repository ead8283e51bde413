/*
 * Title menu with three buttons that fade in over two seconds: start, help and options. Each
 * handler plays a click through the shared SoundManager. It then replaces the running scene with a
 * 0.5 s white fade to a newly built GameScene, HelpScene or OptionScene. Start skips the level
 * picker and sets the level index itself.
 */
package com.VALRIRIO.LuckyVegasVideoPoker.scene;

import android.app.Activity;

import com.veltelor.nodes.Button;
import com.veltelor.nodes.LandscapeScene;
import com.veltelor.nodes.Sprite;
import com.veltelor.pokergame.Global;
import com.veltelor.pokergame.R;
import com.veltelor.pokergame.SoundManager;

import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class MenuScene extends LandscapeScene
{
	boolean m_bSoundmute = false;
	public static CCScene scene(Activity activity) 
	{
		
		CCScene scene = CCScene.node_2();
		MenuScene layer = new MenuScene(activity);
		scene.addChild(layer);
		return scene;
	}

	public MenuScene(Activity activity) 
	{
		super(activity);     

		this.addChild(Sprite.sprite(PATH_BG + "default.png", CGPoint.ccp(480, 320), isTablet), 0);		
		this.addChild(Sprite.sprite(PATH_COMMON + "title.png", CGPoint.ccp(480, 320), isTablet), 1);
				

		// Opacity starts at 0 and CCFadeIn raises it over 2 seconds, so the button appears
		// gradually after the menu opens; the help and option buttons below repeat the same three
		// steps.
		Button startButton = Button.buttonWithSprite(PATH_COMMON + "t_start_0.png", PATH_COMMON + "t_start_1.png", this, "OnStart", CGPoint.ccp(480, 40), isTablet);
		startButton.setOpacity(0);
		startButton.runAction(CCFadeIn.action_3(2));
		this.addChild(startButton);
		
		Button helpButton = Button.buttonWithSprite(PATH_COMMON + "t_help_0.png", PATH_COMMON + "t_help_1.png", this, "OnHelp", CGPoint.ccp(180, 40), isTablet);
		helpButton.setOpacity(0);
		helpButton.runAction(CCFadeIn.action_3(2));
		this.addChild(helpButton);
		
		Button optionButton = Button.buttonWithSprite(PATH_COMMON + "t_option_0.png", PATH_COMMON + "t_option_1.png", this, "OnOption", CGPoint.ccp(780, 40), isTablet);
		optionButton.setOpacity(0);
		optionButton.runAction(CCFadeIn.action_3(2));
		this.addChild(optionButton);
	}	
	
	public void OnStart(Object sender)
	{
		m_bSoundmute = true;
		
		Sound(); 
		
		// Index 3 is the same level that LevelScene's On4 selects; it is set before
		// GameScene.scene builds the game.
		Global.g_currentLevel = 3;
		CCFadeTransition transition = CCFadeTransition.transition(0.5f, GameScene.scene(getActivity()), ccColor3B.ccWHITE);
		CCDirector.sharedDirector().replaceScene(transition);
	}

	public void OnHelp(Object sender)
	{
		Sound(); 
		CCFadeTransition transition = CCFadeTransition.transition(0.5f, HelpScene.scene(getActivity()), ccColor3B.ccWHITE);
		CCDirector.sharedDirector().replaceScene(transition);
	}

	public void OnOption(Object sender)
	{
		m_bSoundmute = true;
		
		Sound(); 
		
		CCFadeTransition transition = CCFadeTransition.transition(0.5f, OptionScene.scene(getActivity()), ccColor3B.ccWHITE);
		CCDirector.sharedDirector().replaceScene(transition);
	}

	/**
	 * All three handlers call this, so every press plays the same click effect.
	 */
	private void Sound()
	{
		SoundManager.sharedSoundManager().playEffect(R.raw.click);
	} 
}

/*
 * Level picker: each of six map buttons stores a zero-based level index in Global.g_currentLevel
 * and fades into a new GameScene, and the back button fades to the menu. Every call to scene()
 * also asks Chartboost to show an interstitial at the "Default" location, so one is requested each
 * time this picker is built.
 */
package com.VALRIRIO.LuckyVegasVideoPoker.scene;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.veltelor.nodes.Button;
import com.veltelor.nodes.LandscapeScene;
import com.veltelor.nodes.Sprite;
import com.veltelor.pokergame.Global;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class LevelScene extends LandscapeScene
{
	public static CCScene scene(Activity activity) 
	{
		CCScene scene = CCScene.node_2();
		LevelScene layer = new LevelScene(activity);
		Chartboost.showInterstitial("Default");
		scene.addChild(layer);
		return scene;
	}

	public LevelScene(Activity activity) 
	{
		super(activity);	    
		
		// The background sits at z 0 and every button at z 1, so the buttons draw above it.
		this.addChild(Sprite.sprite(PATH_BG + "mainmenu.png", CGPoint.ccp(480, 320), isTablet), 0);
		this.addChild(Button.buttonWithSprite(PATH_COMMON + "back.png", PATH_COMMON + "back_1.png", this, "OnBack", CGPoint.ccp(160, 600), isTablet), 1);
		
		// The normal and pressed images are the same map picture, so a press changes nothing on
		// screen; the top row calls On1 to On3 and the bottom row calls On4 to On6.
		this.addChild(Button.buttonWithSprite(PATH_COMMON + "map_1.png", PATH_COMMON + "map_1.png", this, "On1", CGPoint.ccp(240, 400), isTablet), 1);
		this.addChild(Button.buttonWithSprite(PATH_COMMON + "map_2.png", PATH_COMMON + "map_2.png", this, "On2", CGPoint.ccp(480, 400), isTablet), 1);
		this.addChild(Button.buttonWithSprite(PATH_COMMON + "map_3.png", PATH_COMMON + "map_3.png", this, "On3", CGPoint.ccp(720, 400), isTablet), 1);
		this.addChild(Button.buttonWithSprite(PATH_COMMON + "map_4.png", PATH_COMMON + "map_4.png", this, "On4", CGPoint.ccp(240, 200), isTablet), 1);
		this.addChild(Button.buttonWithSprite(PATH_COMMON + "map_5.png", PATH_COMMON + "map_5.png", this, "On5", CGPoint.ccp(480, 200), isTablet), 1);
		this.addChild(Button.buttonWithSprite(PATH_COMMON + "map_6.png", PATH_COMMON + "map_6.png", this, "On6", CGPoint.ccp(720, 200), isTablet), 1);
	}
	
	/**
	 * Button n stores n minus 1: On1 stores 0 and On6 stores 5.
	 */
	public void On1(Object sender)
	{
		Global.g_currentLevel = 0;
		goToGame();
	}

	public void On2(Object sender)
	{
		Global.g_currentLevel = 1;
		goToGame();
	}

	public void On3(Object sender)
	{
		Global.g_currentLevel = 2;
		goToGame();
	}

	public void On4(Object sender)
	{
		Global.g_currentLevel = 3;
		goToGame();
	}

	public void On5(Object sender)
	{
		Global.g_currentLevel = 4;
		goToGame();
	}

	public void On6(Object sender)
	{
		Global.g_currentLevel = 5;
		goToGame();
	}
	
	/**
	 * Each handler stores the level before calling this, so the global already holds the chosen
	 * index when GameScene.scene runs; the 0.5 s fade passes through white.
	 */
	private void goToGame()
	{
		CCFadeTransition transition = CCFadeTransition.transition(0.5f, GameScene.scene(getActivity()), ccColor3B.ccWHITE);
		CCDirector.sharedDirector().replaceScene(transition);
	}
	public void OnBack(Object sender)
	{
		CCFadeTransition transition = CCFadeTransition.transition(0.5f, MenuScene.scene(getActivity()), ccColor3B.ccWHITE);
		CCDirector.sharedDirector().replaceScene(transition);
	}
}

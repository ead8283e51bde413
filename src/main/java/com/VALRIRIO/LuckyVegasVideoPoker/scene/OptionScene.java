/*
 * Options page with two checkbox toggles, one for music and one for sound, plus a back button to
 * the menu. The checkbox images are chosen from the stored flags in Global.g_gameInfo when the
 * page is built. Each toggle handler flips its flag and then writes the info out with
 * Global.writeGameInfo. Only the music toggle also calls SoundManager directly.
 */
package com.VALRIRIO.LuckyVegasVideoPoker.scene;

import android.app.Activity;

import com.veltelor.nodes.Button;
import com.veltelor.nodes.LandscapeScene;
import com.veltelor.nodes.Sprite;
import com.veltelor.nodes.ToggleButton;
import com.veltelor.pokergame.Global;
import com.veltelor.pokergame.R;
import com.veltelor.pokergame.SoundManager;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class OptionScene extends LandscapeScene
{
	public static CCScene scene(Activity activity)
	{
		CCScene scene = CCScene.node_2();
		OptionScene layer = new OptionScene(activity);
		scene.addChild(layer);
		return scene;
	}

	public OptionScene(Activity activity)
	{		
		super(activity);
		
		this.addChild(Sprite.sprite(PATH_BG + "help_back.png", CGPoint.ccp(480, 320), isTablet), 0);
		this.addChild(Sprite.subSprite(PATH_COMMON + "option_t.png", CGPoint.ccp(480, 580), isTablet), 1);
		
		this.addChild(Sprite.subSprite(PATH_COMMON + "music_t.png", CGPoint.ccp(260, 420), isTablet), 1);
		this.addChild(Sprite.subSprite(PATH_COMMON + "sound_t.png", CGPoint.ccp(260, 300), isTablet), 1);

		// The stored flag decides the order of the two image arguments: musicState true passes
		// check_1 then check_0, and false passes check_0 then check_1. The sound toggle below
		// works the same way with soundState.
		this.addChild(
			(Global.g_gameInfo.musicState) ? ToggleButton.button(this, "onMusic", CGPoint.ccp(700, 420), isTablet, PATH_COMMON + "check_1.png", PATH_COMMON + "check_0.png") : ToggleButton.button(this, "onMusic", CGPoint.ccp(700, 420), isTablet, PATH_COMMON + "check_0.png", PATH_COMMON + "check_1.png") , 1);
		this.addChild(
			(Global.g_gameInfo.soundState) ? ToggleButton.button(this, "onSound", CGPoint.ccp(700, 300), isTablet, PATH_COMMON + "check_1.png", PATH_COMMON + "check_0.png") : ToggleButton.button(this, "onSound", CGPoint.ccp(700, 300), isTablet, PATH_COMMON + "check_0.png", PATH_COMMON + "check_1.png") , 1);

		this.addChild(Button.buttonWithSprite(PATH_COMMON + "back.png", PATH_COMMON + "back_1.png", this, "OnBack", CGPoint.ccp(480, 80), isTablet), 1);
		
		setIsTouchEnabled(true);
	}
	
	public void OnBack(Object sender)
	{
		SoundManager.sharedSoundManager().playEffect(R.raw.click);
		
		CCFadeTransition transition = CCFadeTransition.transition(0.5f, MenuScene.scene(getActivity()), ccColor3B.ccWHITE);
		CCDirector.sharedDirector().replaceScene(transition);
	}
	
	public void onMusic(Object sender)
	{
		// The flag is flipped first, so the mute call and the save below both use the new value.
		Global.g_gameInfo.musicState = !Global.g_gameInfo.musicState;
		// musicState true means the music is on, so the music is muted when it is false.
		SoundManager.sharedSoundManager().setBackgroundMusicMute(!Global.g_gameInfo.musicState);
		
		Global.writeGameInfo(getActivity());
	}
	
	public void onSound(Object sender)
	{
		// Only the flag is changed and saved; no SoundManager call is made here.
		Global.g_gameInfo.soundState = !Global.g_gameInfo.soundState;
		Global.writeGameInfo(getActivity());
	}
	
	public void onFirework(Object sender)
	{
		// Works like onSound but for fireworkState: flip the flag, then save.
		Global.g_gameInfo.fireworkState = !Global.g_gameInfo.fireworkState;
		Global.writeGameInfo(getActivity());
	}
}

package com.veltelor.pokergame;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Effects through a SoundPool, background music through a MediaPlayer.
 */
public class SoundManager {
    /**
     * Null before createSoundMgr and after releaseSoundMgr, so sharedSoundManager can return null.
     */
    private static SoundManager sharedManager = null;

    private final Context context;
    /**
     * At most 4 effects sound at once.
     */
    private final SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    private final Map<Integer, Integer> effects = new HashMap<>();
    private MediaPlayer player = null;
    /**
     * The last music asked for, kept even while muted so unmuting can start it again. 0 means
     * none.
     */
    private int bgmId = 0;
    private boolean bgmLoop = false;
    private boolean effectMute = false;
    private boolean musicMute = false;

    private SoundManager(Context context) {
        this.context = context;
    }

    public static void createSoundMgr(Context context) {
        sharedManager = new SoundManager(context);
    }

    public static SoundManager sharedSoundManager() {
        return sharedManager;
    }

    public static void releaseSoundMgr() {
        if (sharedManager != null) {
            sharedManager.stopBGM();
            sharedManager.soundPool.release();
            sharedManager = null;
        }
    }

    public void setEffectMute(boolean mute) {
        effectMute = mute;
    }

    /**
     * Muting stops the music at once; unmuting plays the current music again.
     */
    public void setBackgroundMusicMute(boolean mute) {
        musicMute = mute;
        if (mute)
            stopBGM();
        else if (bgmId != 0)
            playBGM(bgmId, bgmLoop);
    }

    public void pause() {
        if (player != null && player.isPlaying())
            player.pause();
    }

    public void resume() {
        // Never restarts the music while it is muted.
        if (player != null && !musicMute)
            player.start();
    }

    public void playEffect(int rawId) {
        if (effectMute)
            return;
        Integer soundId = effects.get(rawId);
        if (soundId == null) {
            // Each sound is loaded on its first use. SoundPool loads asynchronously, so that first
            // play may be silent.
            soundId = soundPool.load(context, rawId, 1);
            effects.put(rawId, soundId);
        }
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }

    public void playBGM(int rawId, boolean loop) {
        // Recorded before the mute check, so setBackgroundMusicMute(false) can play it later.
        bgmId = rawId;
        bgmLoop = loop;
        if (musicMute)
            return;
        stopBGM();
        // create gives null when the resource can't be played, and the music then stays off.
        player = MediaPlayer.create(context, rawId);
        if (player != null) {
            player.setLooping(loop);
            player.start();
        }
    }

    private void stopBGM() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}

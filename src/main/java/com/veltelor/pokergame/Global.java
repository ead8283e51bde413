package com.veltelor.pokergame;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's shared state, kept in the "game_info" preferences across starts.
 */
public class Global {
    private static final String PREFS = "game_info";

    /**
     * Not stored in the preferences, so every start begins at table 0 until a table is chosen.
     */
    public static int g_currentLevel = 0;
    public static GameInfo g_gameInfo = new GameInfo();

    public static class GameInfo {
        // true = on
        public boolean soundState;
        public boolean musicState;
        public boolean fireworkState;
        // per table: the chosen bet box i holds i + 1, the others 0
        public int[][] selectCoinIndex = new int[6][5];
        /**
         * One coin value per table, 1 on a first start.
         */
        public int[] selectCoinValue = new int[6];
        public int g_totalCoins;
    }

    /**
     * A first start gives 5000 coins, bet box 1 and coin value 1 on every table, sound and music
     * on, fireworks on.
     */
    public static void readGameInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        g_gameInfo.soundState = prefs.getBoolean("soundState", true);
        g_gameInfo.musicState = prefs.getBoolean("musicState", true);
        g_gameInfo.fireworkState = prefs.getBoolean("fireworkState", true);
        g_gameInfo.g_totalCoins = prefs.getInt("totalCoins", 5000);
        // Keys are built as "coinValue<t>" and "coinIndex<t>_<i>", e.g. "coinIndex3_4" for table
        // 3, box 4. readGameInfo and writeGameInfo must build them the same way, or saved values
        // come back as defaults.
        for (int t = 0; t < 6; ++t) {
            g_gameInfo.selectCoinValue[t] = prefs.getInt("coinValue" + t, 1);
            for (int i = 0; i < 5; ++i) {
                g_gameInfo.selectCoinIndex[t][i] = prefs.getInt("coinIndex" + t + "_" + i, i == 0 ? 1 : 0);
            }
        }
    }

    public static void writeGameInfo(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        edit.putBoolean("soundState", g_gameInfo.soundState);
        edit.putBoolean("musicState", g_gameInfo.musicState);
        edit.putBoolean("fireworkState", g_gameInfo.fireworkState);
        edit.putInt("totalCoins", g_gameInfo.g_totalCoins);
        for (int t = 0; t < 6; ++t) {
            edit.putInt("coinValue" + t, g_gameInfo.selectCoinValue[t]);
            for (int i = 0; i < 5; ++i) {
                edit.putInt("coinIndex" + t + "_" + i, g_gameInfo.selectCoinIndex[t][i]);
            }
        }
        // commit writes before returning, so a readGameInfo straight after sees these values.
        edit.commit();
    }
}

package com.veltelor.pokergame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.VALRIRIO.LuckyVegasVideoPoker.node.PokerCard;
import com.VALRIRIO.LuckyVegasVideoPoker.scene.GameScene;
import com.VALRIRIO.LuckyVegasVideoPoker.scene.HelpScene;
import com.VALRIRIO.LuckyVegasVideoPoker.scene.LevelScene;
import com.VALRIRIO.LuckyVegasVideoPoker.scene.MenuScene;
import com.VALRIRIO.LuckyVegasVideoPoker.scene.OptionScene;
import com.veltelor.server.StandInServer;
import com.veltelor.server.StartApp;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Each test starts the app as it starts: MainActivity, the server answering with no page, then the
 * GameActivity it starts; the player taps the game's view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class GameTest {
    /**
     * Started once for the class. Every answer has an empty url, so MainActivity always opens the
     * game.
     */
    private static StandInServer server;
    private GameActivity game;
    private FrameLayout layout;

    @BeforeClass
    public static void startServer() {
        server = new StandInServer("{\"url\":\"\"}");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startGame() throws Exception {
        // an hour-long track: the shadow player's looping would flood the main looper
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        game = StartApp.startGame(StartApp.launch(8000));
        // Child 0 of this layout takes the touches, and child 1 holds help pages.
        layout = (FrameLayout) ((FrameLayout) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    // touches a point of the 960x640 layout
    private void touch(int action, float x, float y) {
        // Tests give 960x640 points with y up from the bottom. These are scaled to the view, and y
        // is flipped because touch y grows downward. E.g. in a 1280x720 view, (480, 40) becomes
        // (640, 675).
        CGSize win = CCDirector.sharedDirector().winSize();
        float vx = x * win.width / 960, vy = win.height - y * win.height / 640;
        long t = SystemClock.uptimeMillis();
        layout.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(t, t, action, vx, vy, 0));
    }

    // taps a point of the 960x640 layout, then lets time pass
    private void tap(float x, float y, long millis) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // Runs the main looper on so scheduled actions and transitions happen. 0 runs only what is
        // due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // lets a scene's 0.5 s fade transition end
    private void tap(float x, float y) {
        tap(x, y, 600);
    }

    private static CCNode scene() {
        // The scene classes the tests check are the running scene's first child.
        return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
    }

    /**
     * Only direct children of that node are searched.
     */
    private static <T> List<T> children(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (CCNode node : scene().getChildren())
            if (type.isInstance(node))
                found.add(type.cast(node));
        return found;
    }

    // the game's cards, set to a hand such as "KH KD KC 5S 5H"
    private static void setHand(String hand) {
        // Only K and 2-10 are understood. A, Q, J or X would throw NumberFormatException.
        List<PokerCard> cards = children(PokerCard.class);
        String[] names = hand.split(" ");
        for (int i = 0; i < 5; ++i) {
            String rank = names[i].substring(0, names[i].length() - 1);
            cards.get(i).cardNumber = "K".equals(rank) ? 13 : Integer.parseInt(rank);
            cards.get(i).cardType = PokerCard.CardType.values()["CSHD".indexOf(names[i].charAt(names[i].length() - 1))];
        }
    }

    private void holdAllCards() {
        // Card i sits at x = 118 + 182·i: 118, 300, 482, 664, 846.
        for (int i = 0; i < 5; ++i)
            tap(118 + 182 * i, 226, 0);
    }

    // deals, holds every card, makes them the given hand and draws
    private void playHand(String hand) {
        // Deal, then 1.5 s for the cards to show. The second press draws.
        tap(820, 50, 1500);
        holdAllCards();
        setHand(hand);
        tap(820, 50, 1500);
    }

    @Test
    public void theMenuStartGoesToTableFour() {
        assertTrue(scene() instanceof MenuScene);
        // pressed, then dragged off and let go: nothing starts
        touch(MotionEvent.ACTION_DOWN, 480, 40);
        touch(MotionEvent.ACTION_MOVE, 480, 320);
        touch(MotionEvent.ACTION_UP, 480, 320);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(scene() instanceof MenuScene);
        tap(480, 40);
        assertTrue(scene() instanceof GameScene);
        // The menu's start button opens table index 3.
        assertEquals(3, Global.g_currentLevel);
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp-land")
    public void helpShowsTheRulesPageOverTheGameUntilBack() {
        tap(180, 40);
        assertTrue(scene() instanceof HelpScene);
        // Help pages sit in a layout over the game view, and back empties it.
        FrameLayout pages = (FrameLayout) layout.getChildAt(1);
        WebView page = (WebView) pages.getChildAt(0);
        assertEquals("file:///android_asset/img/tablet/Jacks_or_Better_Rules.html", shadowOf(page).getLastLoadedUrl());
        tap(100, 590);
        assertEquals(0, pages.getChildCount());
        assertTrue(scene() instanceof MenuScene);
    }

    @Test
    public void optionsMuteTheMusicAtOnceAndSaveBothToggles() throws Exception {
        // player is private, so reflection reads the music player.
        Field player = SoundManager.class.getDeclaredField("player");
        player.setAccessible(true);
        tap(480, 40);
        tap(140, 50);
        MediaPlayer music = (MediaPlayer) player.get(SoundManager.sharedSoundManager());
        assertTrue(music.isPlaying());
        tap(780, 40);
        assertTrue(scene() instanceof OptionScene);
        tap(700, 420);
        // Muting released the player (END) rather than pausing it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        tap(700, 300);
        // Set to true so the read below proves false was stored.
        Global.g_gameInfo.musicState = true;
        Global.g_gameInfo.soundState = true;
        Global.readGameInfo(game);
        assertFalse(Global.g_gameInfo.musicState);
        assertFalse(Global.g_gameInfo.soundState);
        tap(700, 420);
        assertTrue(((MediaPlayer) player.get(SoundManager.sharedSoundManager())).isPlaying());
        tap(480, 80);
        assertTrue(scene() instanceof MenuScene);
    }

    @Test
    public void tableChoiceStartsEachTable() {
        // Table centres in 960x640 points, indexed by table: the top row is 0-2, the bottom row
        // 3-5.
        float[][] maps = {{240, 400}, {480, 400}, {720, 400}, {240, 200}, {480, 200}, {720, 200}};
        for (int table = 0; table < 6; ++table) {
            CCDirector.sharedDirector().replaceScene(LevelScene.scene(game));
            tap(maps[table][0], maps[table][1]);
            assertTrue(scene() instanceof GameScene);
            assertEquals(table, Global.g_currentLevel);
        }
        CCDirector.sharedDirector().replaceScene(LevelScene.scene(game));
        // The button at (160, 600) returns to the menu.
        tap(160, 600);
        assertTrue(scene() instanceof MenuScene);
    }

    @Test
    public void aHandTakesTheBetAndPaysThePayListTimesTheBet() {
        tap(480, 40);
        tap(704, 495, 0);
        tap(430, 50, 0);
        tap(270, 50, 0);
        // Only the last chosen box is non-zero and holds its number, i + 1. Box 2 holds 3.
        assertArrayEquals(new int[] {0, 0, 3, 0, 0}, Global.g_gameInfo.selectCoinIndex[3]);
        tap(600, 50, 0);
        assertArrayEquals(new int[] {0, 0, 0, 0, 5}, Global.g_gameInfo.selectCoinIndex[3]);
        tap(820, 50, 1500);
        // The deal takes the bet of 25 at once.
        assertEquals(5000 - 25, Global.g_gameInfo.g_totalCoins);
        holdAllCards();
        for (PokerCard card : children(PokerCard.class))
            assertTrue(card.hasHold);
        setHand("KH KD KC 5S 5H");
        tap(820, 50, 1500);
        // Golden Flush pays 10 for a full house, times the bet
        assertEquals(5000 - 25 + 10 * 25, Global.g_gameInfo.g_totalCoins);

        tap(820, 50, 1500);
        holdAllCards();
        setHand("KH 9D 6C 4S 3H");
        int labels = children(CCLabel.class).size();
        tap(820, 50, 1500);
        // 5225 minus this hand's 25, with no win, leaves 5200.
        assertEquals(5200, Global.g_gameInfo.g_totalCoins);
        assertEquals("NO WIN label", labels + 1, children(CCLabel.class).size());

        // Overwritten in memory so the read proves the values were saved.
        Global.g_gameInfo.g_totalCoins = 0;
        Global.g_gameInfo.selectCoinIndex[3][4] = 0;
        Global.readGameInfo(game);
        assertEquals(5200, Global.g_gameInfo.g_totalCoins);
        assertEquals(5, Global.g_gameInfo.selectCoinIndex[3][4]);
    }

    @Test
    public void aGoldenFlushStartsBonusRoundsPayingFiveForEachCardOfItsSuit() {
        tap(480, 40);
        tap(600, 50, 0);
        playHand("KH 9H 6H 4H 3H");
        // Five hearts pay 7 times the bet: 4975 + 175 = 5150.
        assertEquals(5000 - 25 + 7 * 25, Global.g_gameInfo.g_totalCoins);
        playHand("KH 9D 6C 4S 3H");
        // nothing pays, but both hearts are bonus cards
        assertEquals(5150 - 25 + 2 * 5, Global.g_gameInfo.g_totalCoins);
    }

    @Test
    public void aDrawTakesCardsTheDealLeftAndDealWaitsForItsEnd() {
        tap(480, 40);
        // On each of 60 hands, the discarded card must not come back and no card may repeat.
        for (int hand = 0; hand < 60; ++hand) {
            int coins = Global.g_gameInfo.g_totalCoins;
            tap(820, 50, 1500);
            List<PokerCard> cards = children(PokerCard.class);
            // Card 4 is the only one not held, so its old value is the discard.
            String discarded = cards.get(4).cardNumber + " " + cards.get(4).cardType;
            for (int i = 0; i < 4; ++i)
                tap(118 + 182 * i, 226, 0);
            tap(820, 50, 0);
            // Deal shows, dimmed, while the drawn card is revealed
            tap(820, 50, 0);
            // The early Deal press took nothing, so only this hand's 5 coins are gone.
            assertEquals(coins - 5, Global.g_gameInfo.g_totalCoins);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            List<String> seen = new ArrayList<>();
            seen.add(discarded);
            // Jokers, number 14, are left out of the check.
            for (PokerCard card : cards)
                if (card.cardNumber < 14)
                    seen.add(card.cardNumber + " " + card.cardType);
            // The list itself is the failure message.
            assertEquals(seen.toString(), seen.size(), seen.stream().distinct().count());
        }
    }

    @Test
    public void tooFewCoinsShowsTheOfferWhoseButtonsGrantNothing() {
        // 3 coins are below the 5 a hand takes, so Deal shows the offer instead.
        Global.g_gameInfo.g_totalCoins = 3;
        tap(480, 40);
        tap(820, 50, 1500);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining the offer adds no coins.
        assertEquals(3, Global.g_gameInfo.g_totalCoins);

        // All American takes twice the bet and 10 more
        Global.g_gameInfo.g_totalCoins = 19;
        CCDirector.sharedDirector().replaceScene(LevelScene.scene(game));
        // Table 5. 19 coins fall short there, so a new offer shows and nothing is taken.
        tap(720, 200);
        tap(820, 50, 1500);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != offer);
        assertEquals(19, Global.g_gameInfo.g_totalCoins);
    }

    @Test
    public void theGameMenuButtonGoesBackToTheMenu() {
        tap(480, 40);
        tap(140, 50);
        assertTrue(scene() instanceof MenuScene);
    }

    @Test
    public void gameInfoStartsWithDefaultsAndIsKeptAcrossStarts() {
        Global.GameInfo info = Global.g_gameInfo;
        // Preferences start empty in each test, so these are the first-start defaults from
        // readGameInfo.
        assertEquals(5000, info.g_totalCoins);
        for (int table = 0; table < 6; ++table) {
            assertArrayEquals(new int[] {1, 0, 0, 0, 0}, info.selectCoinIndex[table]);
            assertEquals(1, info.selectCoinValue[table]);
        }
        // sound and music on, as the option checkboxes show
        assertTrue(info.soundState && info.musicState);
        assertTrue(info.fireworkState);
        info.fireworkState = false;
        info.selectCoinValue[2] = 4;
        Global.writeGameInfo(game);
        info.fireworkState = true;
        info.selectCoinValue[2] = 1;
        Global.readGameInfo(game);
        assertFalse(info.fireworkState);
        assertEquals(4, info.selectCoinValue[2]);
    }

    @Test
    public void soundAndEffectPreferencesAreKept() {
        assertTrue(game.getSound() && game.getEffect());
        game.setSound(false);
        game.setEffect(false);
        // A new GameActivity has only the stored settings to go by.
        GameActivity next = Robolectric.buildActivity(GameActivity.class).create().get();
        assertFalse(next.getSound() || next.getEffect());
    }

    @Test
    public void adsAndAnalyticsCallsReachTheirStandIns() {
        // Each call shows up as a log line "tag: message".
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            calls.add(item.tag + ": " + item.msg);
        assertTrue(calls.contains("YandexMetrica: activate YOUR_YANDEX_METRICA_API_KEY"));
        assertTrue(calls.contains("Chartboost: startWithAppId YOUR_CHARTBOOST_APP_ID"));
        assertTrue(calls.contains("Chartboost: cacheInterstitial Default"));
        assertTrue(calls.contains("AppsFlyerLib: trackEvent info {media_source=none, status=none}"));
    }
}

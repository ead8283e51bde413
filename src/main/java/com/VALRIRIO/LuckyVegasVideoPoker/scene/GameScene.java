/*
 * Runs one table of five-card video poker on a cocos2d layer: the player picks a bet box, deals,
 * taps cards to hold, draws and is paid from a per-level pay table. The GameState held in
 * m_gameState drives everything; each handler checks it, moves it on and calls
 * setControlButtonState, which swaps the Deal, Draw and Collect buttons (all at one spot) and
 * debits or credits coins. Cards are chosen up front by setShowCardInfo and then revealed one per
 * 0.2 s tick of the scheduled ShowCard, which ends the deal or, after a draw, calls gameResult.
 * Balance and bet selection live in Global.g_gameInfo and are written back through
 * Global.writeGameInfo after each change.
 */
package com.VALRIRIO.LuckyVegasVideoPoker.scene;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;

import com.VALRIRIO.LuckyVegasVideoPoker.engine.Rule;
import com.VALRIRIO.LuckyVegasVideoPoker.node.PokerCard;
import com.chartboost.sdk.Chartboost;
import com.veltelor.nodes.Button;
import com.veltelor.nodes.LandscapeScene;
import com.veltelor.nodes.Sprite;
import com.veltelor.pokergame.Global;
import com.veltelor.pokergame.R;
import com.veltelor.pokergame.SoundManager;

import java.util.Random;
import java.util.Vector;

import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCParticleFireworks;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class GameScene extends LandscapeScene implements DialogInterface.OnClickListener {

	/**
	 * Phases of a hand: CAN_DEAL waits for a bet and Deal, DEALING and DRAWING last while ShowCard
	 * reveals cards, and CAN_DRAW lets the player toggle holds.
	 */
	enum GameState{
		CAN_DEAL,
		CAN_DRAW,
		DEALING,
		DRAWING,
		COLLECT
	};
	/**
	 * Counts redeals of the current hand in setShowCardInfo; it only goes between 0 and 1.
	 */
	private int m_nRedealCount;
	/**
	 * Y offset, inside the pay-table art, of the row last matched by getWinCoins; it places
	 * markRuleSprite over the paying row.
	 */
	private float markPosY;
	private CCLabel nowin;
	private int m_nWinCoins;
	private int m_nTotalBet;
	/**
	 * Per box, 1 is stored at slot 0 up to 5 at slot 4, and at most one slot is non-zero, so their
	 * sum is the chosen box number and the bet is five coins per box step.
	 */
	private CCSprite coinIndexSprite[] = new CCSprite[5];
	private Sprite holdSprite[] = new Sprite[5];
	private PokerCard cardSprite[] = new PokerCard[5] ;
	private GameState	m_gameState;
	/**
	 * Card slot that ShowCard reveals next and that setCardInfo fills, so both must agree on it.
	 */
	private int 		m_nShowCardIndex;
	private int _adsCounter = 0;
	/**
	 * Undealt card codes: 0 to 51 for the normal deck, 52 for a joker.
	 */
	private Vector<Integer> cards = new Vector<Integer>();
	/**
	 * Golden Flush bonus: m_nBonusRoundCount is how far bonusRound may count before the bonus
	 * ends, and bonusCoins is how many cards of bonusCardType's suit hit in this hand.
	 */
	private int m_nBonusRoundCount;
	private int bonusRound;
	private int bonusCoins;
	private PokerCard.CardType bonusCardType;
	
	/**
	 * Bottom-left corner of the right half of the pay-table art; the left half and the bet boxes
	 * are placed from it.
	 */
	private final float posBoxStartX;
	private final float posBoxStartY;
	private Button btnDeal;
	private Button btnDraw;
	private Button btnCollect;
	private CCLabel lblTotalCoin;
	private CCLabel lblCoins;
	private Sprite resultBox;
	private CCLabel lblWinCoins;
	private CCSprite markRuleSprite;
	
	public GameScene(Activity activity) {
		super(activity);
		if(isTablet){
			posBoxStartX = 512;
			posBoxStartY = 460;
		} else {
			posBoxStartX = 480;
			posBoxStartY = 360;
		}
		
		// Full-screen background anchored at its bottom-left corner, drawn below everything else
		// at z 0.
		CCSprite s = CCSprite.sprite( PATH_BG + "default_back.png");
		addChild(s, 0);
		s.setPosition(0, 0);
		s.setAnchorPoint(0, 0);
		
		initTableBG(Global.g_currentLevel);
		initTable(Global.g_currentLevel);
		
		for (int i = 0; i < 5; ++i) {
			String filename = PATH_COMMON + "car_1back.png";
			// Card centres at x = 118, 300, 482, 664 and 846; each hold marker shares its card's
			// position one layer above it.
			float x = 118 + i * 182;

			cardSprite[i] = PokerCard.cardWithImage(filename, CGPoint.ccp(x, 226), isTablet);
			addChild(cardSprite[i], 1);

			holdSprite[i] = Sprite.subSprite(PATH_COMMON + "1hold.png", CGPoint.ccp(x, 226), isTablet);
			addChild(holdSprite[i], 2);
			holdSprite[i].setVisible(false);
		}
		
		Button btn;
		btn = Button.buttonWithSprite(PATH_COMMON + "menu_0.png", PATH_COMMON + "menu_1.png", this, "BackMenu", CGPoint.ccp(140, 50), isTablet);
		addChild(btn);
		
		// Deal, Draw and Collect share the point (820, 50); setControlButtonState keeps only one
		// of them visible.
		btnDeal =Button.buttonWithSprite(PATH_COMMON + "Deal_0.png", PATH_COMMON + "Deal_1.png", this, "OnDeal", CGPoint.ccp(820, 50), isTablet);
		addChild(btnDeal);
		btnDraw = Button.buttonWithSprite(PATH_COMMON + "Draw_0.png", PATH_COMMON + "Draw_1.png", this, "OnDraw", CGPoint.ccp(820, 50), isTablet);
		addChild(btnDraw);
		btnCollect = Button.buttonWithSprite(PATH_COMMON + "Collect_0.png", PATH_COMMON + "Collect_1.png", this, "OnCollect", CGPoint.ccp(820, 50), isTablet);
		addChild(btnCollect);
		btn = Button.buttonWithSprite(PATH_COMMON + "Bet Max_0.png", PATH_COMMON + "Bet Max_1.png", this, "BetMax", CGPoint.ccp(600, 50), isTablet);
		addChild(btn);

		
		CCSprite coinsSprite  = Sprite.subSprite(PATH_COMMON + "coins.png", CGPoint.ccp(350, 50), isTablet);
		addChild(coinsSprite, 1);
		
		lblTotalCoin =  CCLabel.makeLabel(" ", "ARIAL.TTF", 36);
		lblTotalCoin.setPosition(CGPoint.ccp(120, 500));
		addChild(lblTotalCoin, 100);

		lblCoins = CCLabel.makeLabel(" ", "ARIAL.TTF", 30);
		if(isTablet){
			lblCoins.setPosition(CGPoint.ccp(373, 48));
		} else {
			lblCoins.setPosition(CGPoint.ccp(350, 40));
		}
		lblCoins.setColor(ccColor3B.ccBLACK);

		addChild(lblCoins, 100);

		
		resultBox = Sprite.subSprite(PATH_COMMON + "dia_box.png", CGPoint.ccp(480, 320), isTablet);
		addChild(resultBox, 20);
		resultBox.setVisible(false);
		lblWinCoins = CCLabel.makeLabel(" ", "ARIAL.TTF", 60);
		if(isTablet){
			lblWinCoins.setPosition(CGPoint.ccp(704, 384));
		} else {
			lblWinCoins.setPosition(CGPoint.ccp(660, 320));
		}
		
		addChild(lblWinCoins, 20);
		lblWinCoins.setVisible(false);

		// Needs lblTotalCoin and lblCoins to exist already, because it writes both.
		updateCoinsLabel();
		
			// The coin-value arrows are created hidden; the visible pair below at the same points
			// steps the bet box instead.
			btn = Button.buttonWithSprite(PATH_COMMON + "1arrow1_0.png", PATH_COMMON + "1arrow1_1.png", this, "OnCoinValueSub", CGPoint.ccp(270, 50), isTablet);
			addChild(btn, 2);
			btn.setVisible(false);
			btn = Button.buttonWithSprite(PATH_COMMON + "1arrow2_0.png", PATH_COMMON + "1arrow2_1.png", this, "OnCoinValuePlus", CGPoint.ccp(430, 50), isTablet);
			addChild(btn, 2);
			btn.setVisible(false);

			btn = Button.buttonWithSprite(PATH_COMMON + "1arrow1_0.png", PATH_COMMON + "1arrow1_1.png", this, "OnCoinIndexSub", CGPoint.ccp(270, 50), isTablet);
			addChild(btn, 2);
			btn = Button.buttonWithSprite(PATH_COMMON + "1arrow2_0.png", PATH_COMMON + "1arrow2_1.png", this, "OnCoinIndexPlus", CGPoint.ccp(430, 50), isTablet);
			addChild(btn, 2);
		// Pay-row highlight starts off-screen and hidden until a winning hand positions it.
		markRuleSprite = CCSprite.sprite(PATH_COMMON + "nect.png");
		markRuleSprite.setAnchorPoint(0, 0);
		markRuleSprite.setPosition(0, -1000);
		addChild(markRuleSprite, 20);
		markRuleSprite.setVisible(false);
		
			m_gameState = GameState.CAN_DEAL;
		
		m_nShowCardIndex = 0;
		// Must run after every sprite, label and button above exists, since the CAN_DEAL case
		// touches all of them.
		setControlButtonState();
		
		
		SoundManager.sharedSoundManager().playBGM(R.raw.bg, true); 
		
	}

	public static CCScene scene(Activity activity) {
		CCScene scene = CCScene.node_2();

		GameScene layer = new GameScene(activity);
		scene.addChild(layer);
		
		return scene;
	}
	
	private void initTableBG(int level) {
		CCSprite pokerBoxL;
		CCSprite pokerBoxR;
		
		// Table art is split into two halves named by level + 1, e.g. level 1 uses "table2L.png"
		// and "table2R.png".
		pokerBoxL = CCSprite.sprite(PATH_COMMON + "table" + (1 + level) + "L.png");
		pokerBoxR = CCSprite.sprite(PATH_COMMON + "table" + (1 + level) + "R.png");
		addChild(pokerBoxL);
		addChild(pokerBoxR);

		pokerBoxL.setAnchorPoint(0, 0);
		pokerBoxR.setAnchorPoint(0, 0);
		
		pokerBoxR.setPosition(posBoxStartX, posBoxStartY);
		// The left half sits 260 px left of the right half.
		pokerBoxL.setPosition(posBoxStartX - 520/2, posBoxStartY);
	}

	private void initTable(int level) {
		for (int i = 0; i < 5; ++i) {
			boolean isOnSelect = Global.g_gameInfo.selectCoinIndex[Global.g_currentLevel][i] != 0;
			// Box image names carry level + 1, box number and a 1 or 0 selected flag, e.g.
			// "2box3_1.png"; setCurrentCoinIndex builds the same names.
			coinIndexSprite[i] = CCSprite.sprite(PATH_COMMON + (level + 1) + "box" + (i + 1) + "_" + (isOnSelect? 1: 0) + ".png");
			coinIndexSprite[i].setAnchorPoint(0, 0);
			addChild(coinIndexSprite[i]);
			float startX = posBoxStartX + 3;
			float startY = posBoxStartY + 3;
			// Boxes are 89 px apart, starting 3 px inside the right table half.
			coinIndexSprite[i].setPosition(startX + 89 * i, startY);
		}
	}

	/**
	 * Steps the selected bet box down one, wrapping from box 1 to box 5; it relies on the sum of
	 * the slots being the current box number.
	 */
	public void OnCoinIndexSub(Object sender) {
		if (m_gameState != GameState.CAN_DEAL) return;

		int nTotal = 0;
		for (int i = 0; i < 5; ++i) {
			nTotal += Global.g_gameInfo.selectCoinIndex[Global.g_currentLevel][i];
		}
		
		// Trace: box 3 selected gives sum 3, so slot 1 gets value 2 (box 2); box 1 gives sum 1,
		// turned to 6, so slot 4 gets value 5.
		if (nTotal == 1) nTotal = 6;

		for (int i = 0; i < 5; ++i) {
			Global.g_gameInfo.selectCoinIndex[Global.g_currentLevel][i] = 0;
			setCurrentCoinIndex(i);
		}

		Global.g_gameInfo.selectCoinIndex[Global.g_currentLevel][nTotal - 2] = nTotal - 1;
		setCurrentCoinIndex(nTotal - 2);
	}
	
	/**
	 * Steps the selected bet box up one: box 2 (sum 2) becomes slot 2 with value 3, box 5 wraps to
	 * slot 0 with value 1, and no selection (sum 0) picks box 1.
	 */
	public void OnCoinIndexPlus(Object sender) {
		if (m_gameState != GameState.CAN_DEAL) return;

		int nTotal = 0;
		for (int i = 0; i < 5; ++i) {
			nTotal += Global.g_gameInfo.selectCoinIndex[Global.g_currentLevel][i];
		}
		
		if (nTotal == 5) nTotal = 0;
		for (int i = 0; i < 5; ++i) {
			Global.g_gameInfo.selectCoinIndex[Global.g_currentLevel][i] = 0;
			setCurrentCoinIndex(i);
		}

		Global.g_gameInfo.selectCoinIndex[Global.g_currentLevel][nTotal] = nTotal + 1;
		setCurrentCoinIndex(nTotal);
	}
	
	/**
	 * Cycles the per-level coin value through 1 to 5: stepping down from 1 gives 5, stepping up
	 * from 5 gives 1.
	 */
	public void OnCoinValueSub(Object sender) {
		if (m_gameState != GameState.CAN_DEAL) return;

		Global.g_gameInfo.selectCoinValue[Global.g_currentLevel]--;
		if (Global.g_gameInfo.selectCoinValue[Global.g_currentLevel] == 0) {
			Global.g_gameInfo.selectCoinValue[Global.g_currentLevel] = 5;
		}
		updateCoinsLabel();
	}
	
	public void OnCoinValuePlus(Object sender) {
		if (m_gameState != GameState.CAN_DEAL) return;

		Global.g_gameInfo.selectCoinValue[Global.g_currentLevel]++;
		if (Global.g_gameInfo.selectCoinValue[Global.g_currentLevel] == 6) {
			Global.g_gameInfo.selectCoinValue[Global.g_currentLevel] = 1;
		}
		updateCoinsLabel();

	}
	
	/**
	 * Refreshes both labels, recomputes m_nTotalBet and persists game info, so the bet used by a
	 * deal always matches what the label shows.
	 */
	private void updateCoinsLabel() {
		
		String strTotal = String.format("%d", Global.g_gameInfo.g_totalCoins);
		lblTotalCoin.setString(strTotal);
		// Each call moves the balance label to y 600 and paints it red, overriding the
		// constructor's placement.
		lblTotalCoin.setPosition(120, 600);
		lblTotalCoin.setColor(ccColor3B.ccRED);

		int nTotal = 0;
		for (int i = 0; i < 5; ++i) {
			nTotal += Global.g_gameInfo.selectCoinIndex[Global.g_currentLevel][i];
		}

		// Bet is five coins per box step: box 3 gives 15, box 5 gives 25.
		String strCoins = String.format("%d", nTotal * 5);
		lblCoins.setString(strCoins);
		m_nTotalBet = nTotal * 5;
		
		Global.writeGameInfo(getActivity());
	}
	
	/**
	 * Applies the side effects of entering m_gameState: button visibility and opacity, card faces,
	 * win display and coin changes; callers set the state first and then call this.
	 */
	private void setControlButtonState() {
		switch (m_gameState) {
		case CAN_DEAL:
			{
				btnCollect.setVisible(false);
				btnDeal.setVisible(true);
				btnDeal.setOpacity(250);
				btnDraw.setVisible(false);
				lblWinCoins.setVisible(false);
				resultBox.setVisible(false);
				// Hold card initialization.
				markRuleSprite.setVisible(false);
				for (int i = 0; i < 5; ++i) {
					cardSprite[i].hasHold = false;
					holdSprite[i].setVisible(false);
				}
				// The rule row is highlighted only when some of the win came from the pay table
				// rather than the Golden Flush suit bonus, e.g. a win of 15 with bonusCoins 3
				// highlights nothing; bonusCoins is cleared only after this test.
				if (m_nWinCoins > 0) {
					if (m_nWinCoins - bonusCoins * 5 > 0) {
						markRuleSprite.setVisible(true);
						markRuleSprite.setPosition(CGPoint.ccp(posBoxStartX - 520/2 + 1,posBoxStartY + markPosY + 1));
					}
					lblWinCoins.setVisible(true);
					resultBox.setVisible(true);
					lblWinCoins.setString(String.format("%d", m_nWinCoins));
					bonusCoins = 0;
				}
				
				// Result box and win label fade out over 5 seconds.
				resultBox.runAction(CCFadeOut.action_3(5));
				lblWinCoins.runAction(CCFadeOut.action_3(5));
				// Credits m_nWinCoins, which is cleared only on entering DEALING.
				Global.g_gameInfo.g_totalCoins += m_nWinCoins;
				updateCoinsLabel();
			}
			break;
		case CAN_DRAW:
			btnCollect.setVisible(false);
			btnDeal.setVisible(false);
			btnDraw.setVisible(true);
			btnDraw.setOpacity(250);
			markRuleSprite.setVisible(false);
			lblWinCoins.setVisible(false);
			resultBox.setVisible(false);
			// The multiplier is dropped here; the call only updates markPosY when the dealt hand
			// matches a pay row.
			String handResult = checkHand();
			getWinCoins(handResult);
			
			break;

		// Cards turn face down with bonus marks cleared, and the bet is taken before any card is
		// chosen; Draw stays visible but dimmed until dealing ends.
		case DEALING:
			m_nWinCoins = 0;
			btnCollect.setVisible(false);
			btnDeal.setVisible(false);
			btnDraw.setVisible(true);
			btnDraw.setOpacity(100);
			lblWinCoins.setVisible(false);
			resultBox.setVisible(false);
			
			for (int i = 0; i < 5; ++i) {
				cardSprite[i].setTexture( CCTextureCache.sharedTextureCache().addImage(PATH_COMMON + "car_1back.png"));
				cardSprite[i].hasBonus = false;
			}
			Global.g_gameInfo.g_totalCoins -= m_nTotalBet;
			// Level 5 takes a further bet + 10, so a 25-coin bet costs 60 in all.
			if (Global.g_currentLevel == 5) Global.g_gameInfo.g_totalCoins -= m_nTotalBet + 10;
			updateCoinsLabel();
			markRuleSprite.setVisible(false);

			break;
		// Only cards not held turn face down; held cards keep their face and stay out of the
		// redraw.
		case DRAWING:
			btnDeal.setVisible(true);
			btnDeal.setOpacity(100);
			btnDraw.setVisible(false);
			lblWinCoins.setVisible(false);
			resultBox.setVisible(false);
			
			for (int i = 0; i < 5; ++i) {
				if (!cardSprite[i].hasHold) {
					cardSprite[i].setTexture(CCTextureCache.sharedTextureCache().addImage(PATH_COMMON + "car_1back.png"));
				}
			}
			markRuleSprite.setVisible(false);
			break;
		// Clears holds and, when there is a win, shows the win box with the same highlight rule as
		// CAN_DEAL.
		case COLLECT:
			btnCollect.setVisible(true);
			btnCollect.setOpacity(250);
			btnDeal.setVisible(false);
			btnDraw.setVisible(false);
			
			for (int i = 0; i < 5; ++i) {
				cardSprite[i].hasHold = false;
				holdSprite[i].setVisible(false);
			}
			if (m_nWinCoins > 0) {
				if (m_nWinCoins - bonusCoins * 5 > 0) {
					markRuleSprite.setVisible(true);
					markRuleSprite.setPosition(CGPoint.ccp(posBoxStartX - 520/2 + 1,posBoxStartY + markPosY + 1));
				}
				lblWinCoins.setVisible(true);
				resultBox.setVisible(true);
				lblWinCoins.setString(String.format("%d", m_nWinCoins));
				bonusCoins = 0;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shows a cyan "NO WIN" label that fades over 4 seconds; each call adds a new label node.
	 */
	private void NoWin()
	{
		nowin = CCLabel.makeLabel("NO WIN", "Marker Felt", 60);
		if(isTablet){
			nowin.setPosition(512, 384);
		} else {
			nowin.setPosition(480, 320);
		}
		
		nowin.setColor(ccColor3B.ccc3(0, 255, 255));
		addChild(nowin, 10);
		nowin.runAction(CCFadeOut.action_3(4));
		// The counter is shared with BackMenu, so interstitials follow whichever action reaches a
		// multiple of 10 here or 5 there.
		_adsCounter++;
		if(_adsCounter%10 == 0){
			Chartboost.showInterstitial("Default");
		}
	}
	
	/**
	 * Chooses the card values for every slot not held, before ShowCard reveals them; it is called
	 * after the state is set, because DEALING is what refills the deck.
	 */
	private void setShowCardInfo() {
		// The deck is filled only for a deal; a draw takes from what the deal left, so no held or
		// discarded card comes back.
		if (m_gameState == GameState.DEALING) {
			cards.clear();
			for (int i = 0; i < 52; i++) {
				cards.add(i);
			}
			
			// Jokers Wilds and Golden Flush add five jokers, making a 57-card deck.
			if (Global.g_currentLevel == 2 || Global.g_currentLevel == 3) {
				cards.add(52);
				cards.add(52);
				cards.add(52);
				cards.add(52);
				cards.add(52);
			}
		}
		
		String handResult;
		
		// Sets m_nShowCardIndex for setCardInfo, which writes into that slot; callers reset the
		// index to 0 afterwards.
		for (int i = 0; i < 5; ++i) {
			m_nShowCardIndex = i;
			if (!cardSprite[m_nShowCardIndex].hasHold) setCardInfo();
		}
		
		// A winning hand is re-dealt once before it is accepted.
		handResult = checkHand();
		// m_nRedealCount is back at 0 once a hand is kept, so the next deal again allows one redeal.
		if (m_nRedealCount >= 1 || handResult.equals("")) {
			m_nRedealCount = 0;
		} else {
			m_nRedealCount++;
			setShowCardInfo();
		}
	}
	
	/**
	 * Starts a hand when the balance covers the cost; the click sound plays even when the state
	 * check rejects the tap.
	 */
	public void OnDeal(Object sender) {
		
		SoundManager.sharedSoundManager().playEffect(R.raw.click); 
		
		if (m_gameState != GameState.CAN_DEAL) return;
		
		// Level 5 takes twice the bet plus 10 (see DEALING), so that is what must be there.
		if (Global.g_gameInfo.g_totalCoins < (Global.g_currentLevel == 5 ? 2 * m_nTotalBet + 10 : m_nTotalBet))
		{
			// The dialog is shown through runOnUiThread because Android dialogs must be built and
			// shown on the UI thread, not the cocos2d render thread; both its buttons report to
			// this scene's onClick.
			final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("");
			builder.setMessage("You have not enough coins.\n Do you want to buy 5000 coins?");
			builder.setNegativeButton("Buy", this);
			builder.setPositiveButton("Cancel", this);
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					builder.show();
				}
			});
			return;
		}
		
		// DEALING must be set before setShowCardInfo so the deck is refilled, and before
		// setControlButtonState so the bet is debited.
		m_gameState = GameState.DEALING;
		setControlButtonState();
		setShowCardInfo();
		m_nShowCardIndex = 0;
		schedule("ShowCard", 0.2f);
	}

	/**
	 * Begins the draw: state DRAWING hides non-held cards, then new values are chosen for them and
	 * revealed one per tick.
	 */
	public void OnDraw(Object sender) {
		
		SoundManager.sharedSoundManager().playEffect(R.raw.click); 
		
		if (m_gameState != GameState.CAN_DRAW) return;
		
		m_gameState = GameState.DRAWING;
		setControlButtonState();
		setShowCardInfo();
		m_nShowCardIndex = 0;
		schedule("ShowCard", 0.2f);
	}

	public void OnCollect(Object sender) {
		if (m_gameState != GameState.COLLECT) return;
		
		// Adds the pending win to the balance.
		Global.g_gameInfo.g_totalCoins += m_nWinCoins;
		// The guard above already required COLLECT, so this always adds the win a second time plus
		// 5: a 100-coin win credits 205 here.
		if (m_gameState == GameState.COLLECT)
			Global.g_gameInfo.g_totalCoins = Global.g_gameInfo.g_totalCoins + m_nWinCoins + 5;
		updateCoinsLabel();
		
		// Returning to CAN_DEAL resets holds and updates the win display.
		m_gameState = GameState.CAN_DEAL;
		setControlButtonState();
	}
	
	/**
	 * Selects the top bet box, so m_nTotalBet becomes 25, and sets the coin value to 5; each
	 * setCurrentCoinIndex call refreshes labels and persists.
	 */
	public void BetMax(Object sender) {
		
		SoundManager.sharedSoundManager().playEffect(R.raw.click); 
		
		if (m_gameState != GameState.CAN_DEAL) return;

		for (int i = 0; i < 5; ++i) {
			Global.g_gameInfo.selectCoinIndex[Global.g_currentLevel][i] = 0;
			setCurrentCoinIndex(i);
		}

		Global.g_gameInfo.selectCoinValue[Global.g_currentLevel] = 5;
		Global.g_gameInfo.selectCoinIndex[Global.g_currentLevel][4] = 5;
		setCurrentCoinIndex(4);
	}

	/**
	 * Timer callback run every 0.2 s: each tick flips one non-held card face up; after the last
	 * card it stops itself and moves the hand on.
	 */
	public void ShowCard(float dt) {
		// Covers ticks that start past slot 4, e.g. the tick after slot 4 was revealed.
		if (m_nShowCardIndex > 4) {
			m_nShowCardIndex = 0;
			unschedule("ShowCard");
			if (m_gameState == GameState.DEALING) {
				m_gameState = GameState.CAN_DRAW;
			} else if (m_gameState == GameState.DRAWING) {
				gameResult();
			}
			setControlButtonState();
			return;
		}
		
		// Held cards are skipped without using a tick, so with slots 0 and 1 held the ticks reveal
		// 2, 3 and 4 and the fourth tick ends the sequence.
		while(cardSprite[m_nShowCardIndex].hasHold) {
			m_nShowCardIndex++;
			if (m_nShowCardIndex > 4) {
				break;
			}
		}

		// Covers the case where every slot left was held.
		if (m_nShowCardIndex > 4) {
			m_nShowCardIndex = 0;
			unschedule("ShowCard");
			if (m_gameState == GameState.DEALING) {
				m_gameState = GameState.CAN_DRAW;
			} else if (m_gameState == GameState.DRAWING) {
				gameResult();
			}
			setControlButtonState();
			return;
		}
		SoundManager.sharedSoundManager().playEffect(R.raw.coin_fall); 
		String filename = getCardName(m_nShowCardIndex);
		cardSprite[m_nShowCardIndex].setTexture(CCTextureCache.sharedTextureCache().addImage(filename));
		// Flip effect: squash the card horizontally to 0.1, then scale it back to full size over
		// 0.08 s.
		cardSprite[m_nShowCardIndex].setScaleX(0.1f);
		cardSprite[m_nShowCardIndex].runAction(CCScaleTo.action(0.08f,1.0f,1.0f));
		m_nShowCardIndex++;

	}

	/**
	 * Scores the finished hand: pay multiplier times the total bet, plus the Golden Flush suit
	 * bonus; the caller's setControlButtonState then credits it.
	 */
	private void gameResult() {
		m_gameState = GameState.CAN_DEAL;
		String handResult = checkHand();
		// E.g. a full house in Jacks or Better pays 8 × 25 = 200 coins on a max bet.
		m_nWinCoins = getWinCoins(handResult) * m_nTotalBet;
		if (m_nWinCoins <= 0) {
			NoWin();
		} else {
			SoundManager.sharedSoundManager().playEffect(R.raw.increase); 
			if(Global.g_gameInfo.fireworkState){
				CCParticleSystem par = CCParticleFireworks.node_2();
				par.setScaleX(0.5f); 
				par.setScaleY(0.5f);
				par.setPosition(CGPoint.ccp(480, 320));
				par.setDuration(.5f);
				par.setBlendAdditive(true);
				addChild(par, 2);
			}
			
		}
		

		// On Golden Flush a flush of any kind adds five bonus rounds and takes its suit from the
		// first card that is not a joker (jokers carry number 14).
		if (Global.g_currentLevel == 3 && (handResult.equals("flush") || handResult.equals("straight flush") || handResult.equals("royal flush"))) {
			m_nBonusRoundCount += 5;
			bonusRound += 1;
			for (int i = 0; i < 5; ++i) {
				if (cardSprite[i].cardNumber < 14) {
					bonusCardType = cardSprite[i].cardType;
					break;
				}
			}
		}
		bonusCoins = 0;
		if (bonusRound > 0) {
			// Once bonusRound passes m_nBonusRoundCount the bonus ends; after a single trigger,
			// bonus pays on rounds 2 to 5, the four hands that follow the triggering hand.
			if (bonusRound > m_nBonusRoundCount) {
				bonusRound = 0;
				m_nBonusRoundCount = 0;
				return;
			}
			// The triggering hand (round 1) earns no bonus; later hands mark and count every card
			// of the bonus suit.
			if (bonusRound > 1) {
				for (int i = 0; i < 5; ++i) {
					if (cardSprite[i].cardType == bonusCardType) {
						cardSprite[i].hasBonus = true;
						bonusCoins++;
					}
				}
			}
			bonusRound++;
		}
		
		// Each bonus card adds 5 coins regardless of the bet, e.g. three cards of the suit add 15.
		m_nWinCoins += bonusCoins * 5;
	}

	/**
	 * Returns the pay multiplier for handResult in the current level's table and, on a match,
	 * stores that row's markPosY; no match returns 0 and leaves markPosY unchanged.
	 */
	private int getWinCoins(String handResult) {
		int			nRet = 0;
		String[]	data;
		String 		strRet;
		String		szTableName = null;
		
		// Pay tables: name, row count, then "hand\tpayout\t?\tmarkY\t?\t?" rows.
		String gameList = "Deuces Wild\n10\n"
				+ "royal flush\t250\t175\t226\t408\t60\n"
				+ "four deuces\t200\t175\t202\t408\t85\n"
				+ "wild royal flush\t25\t175\t178\t408\t110\n"
				+ "five of a kind\t15\t175\t154\t408\t135\n"
				+ "straight flush\t9\t175\t130\t408\t160\n"
				+ "four of a kind\t4\t175\t106\t408\t180\n"
				+ "full house\t4\t175\t82\t408\t205\n"
				+ "flush\t3\t175\t58\t408\t230\n"
				+ "straight\t2\t175\t34\t408\t252\n"
				+ "three of a kind\t1\t175\t10\t408\t280\t\n\n"
				+ "Jacks or Better\n9\n"
				+ "royal flush\t250\t184\t228\t408\t60\n"
				+ "straight flush\t50\t184\t200\t408\t90\n"
				+ "four of a kind\t25\t184\t172\t408\t115\n"
				+ "full house\t8\t184\t144\t408\t145\n"
				+ "flush\t6\t183\t116\t408\t175\n"
				+ "straight\t4\t184\t88\t408\t200\n"
				+ "three of a kind\t3\t183\t60\t408\t230\n"
				+ "two pair\t2\t184\t32\t408\t255\n"
				+ "jacks or better\t1\t184\t4\t408\t285\n\n"
				+ "Jokers Wilds\n11\n"
				+ "royal flush\t750\t182\t243\t408\t50\n"
				+ "five of a kind\t200\t182\t219\t408\t70\n"
				+ "joker royal flush\t100\t182\t195\t408\t100\n"
				+ "straight flush\t50\t182\t171\t408\t125\n"
				+ "four of a kind\t17\t182\t147\t408\t145\n"
				+ "full house\t7\t182\t123\t408\t170\n"
				+ "flush\t5\t182\t99\t408\t195\n"
				+ "straight\t3\t182\t75\t408\t220\n"
				+ "three of a kind\t2\t182\t51\t408\t247\n"
				+ "two pair\t1\t182\t27\t408\t272\n"
				+ "kings or better\t1\t182\t3\t408\t290\n\n"
				+ "Golden Flush\n11\n"
				+ "five jokers\t1000\t182\t243\t410\t50\n"
				+ "royal flush\t500\t183\t219\t410\t70\n"
				+ "straight flush\t150\t183\t195\t410\t100\n"
				+ "five of a kind\t100\t183\t171\t410\t120\n"
				+ "four of a kind\t50\t183\t147\t410\t150\n"
				+ "full house\t10\t183\t123\t410\t170\n"
				+ "flush\t7\t182\t99\t410\t195\n"
				+ "straight\t5\t183\t75\t410\t220\n"
				+ "three of a kind\t3\t183\t51\t410\t245\n"
				+ "two pair\t2\t183\t27\t410\t265\n"
				+ "jacks or better\t1\t182\t3\t410\t290\n\n"
				+ "AcesorFaces Wild\n10\n"
				+ "royal flush\t250\t176\t226\t408\t60\n"
				+ "four deuces\t200\t176\t202\t408\t85\n"
				+ "wild royal flush\t25\t176\t178\t408\t110\n"
				+ "five of a kind\t15\t176\t154\t408\t135\n"
				+ "straight flush\t9\t176\t130\t408\t160\n"
				+ "four of a kind\t4\t176\t106\t408\t180\n"
				+ "full house\t4\t176\t82\t408\t205\n"
				+ "flush\t3\t175\t58\t408\t230\n"
				+ "straight\t2\t176\t34\t408\t252\n"
				+ "three of a kind\t1\t176\t10\t408\t280\n\n"
				+ "AllAmerican\n9\n"
				+ "royal flush\t250\t183\t228\t408\t60\t\n"
				+ "straight flush\t50\t183\t200\t408\t90\n"
				+ "four of a kind\t25\t183\t172\t408\t115\n"
				+ "full house\t8\t183\t144\t408\t145\n"
				+ "flush\t6\t183\t116\t408\t175\n"
				+ "straight\t4\t183\t98\t408\t200\n"
				+ "three of a kind\t3\t183\t60\t408\t230\n"
				+ "two pair\t2\t183\t32\t408\t255\n"
				+ "jacks or better\t1\t183\t4\t408\t285";

		// Splitting by line gives, per table, a name line, a row-count line and the rows; blank
		// lines between tables never equal a name.
		data = gameList.split("\n");
		int nRow = 0;
		switch (Global.g_currentLevel) {
		case 0:
			szTableName = "Deuces Wild";			
			break;
		case 1:
			szTableName = "Jacks or Better";			
			break;
		case 2:
			szTableName = "Jokers Wilds";				
			break;
		case 3:
			szTableName = "Golden Flush";			
			break;
		case 4:
			szTableName = "AcesorFaces Wild";				
			break;
		case 5:
			szTableName = "AllAmerican";				
			break;
		}
		// Finds the header line of the table; a level outside 0 to 5 leaves nRow at 0, which is
		// the Deuces Wild header.
		for(int i = 0; i<data.length; i++){
			
			if(data[i].equals(szTableName)) nRow = i;
		}
				
		// Row count sits right after the name, e.g. 9 for Jacks or Better, so rows are data[nRow +
		// 2] to data[nRow + 1 + nCount].
		int nCount = Integer.valueOf(data[nRow + 1]);
					
		for (int i = 0; i < nCount; ++i) {				
						
					strRet = data[nRow + 1 + i + 1];
						
					String[] ListStr = strRet.split("\t");
					String strCode = ListStr[0];
					if (strCode.compareTo(handResult)==0) {
						nRet = Integer.valueOf(ListStr[1]);
						// Column 3 is the row's y offset in the art, e.g. "two pair" in Jacks or
						// Better gives multiplier 2 and markPosY 32.
						markPosY = Float.valueOf(ListStr[3]);
						break;
					}
				}
		return nRet;
	}
	
	/**
	 * Names the best hand in cardSprite using the Rule evaluator for the current level; any other
	 * level leaves retVal at its initial value.
	 */
	private String checkHand() {
		String retVal = "";
		
		switch (Global.g_currentLevel) {
		case 0://Deuces Wild
			retVal = Rule.DeucesWild(cardSprite);
			break;
		case 1://Jacks or Better
			retVal = Rule.JacksOrBetter(cardSprite);
			break;
		case 2://Jokers Wilds
			retVal = Rule.JokersWild(cardSprite);
			break;
		case 3://Golden Flush
			retVal = Rule.GoldenFlush(cardSprite);
			break;
		case 4://AcesorFaces Wild
			retVal = Rule.AcesorFaceswild(cardSprite);
			break;
		case 5://AllAmerican
			retVal = Rule.AllAmerican(cardSprite);
			break;
			}
		return retVal;
		}
		
	/**
	 * Draws one card at random from the remaining deck and writes it into slot m_nShowCardIndex;
	 * removing it means no card is dealt twice until the deck is refilled.
	 */
	private void setCardInfo() {
		Random rand = new Random();
		int k = rand.nextInt(cards.size());
		int i = cards.get(k);
		cards.remove(k);

		// Codes map to rank and suit: code 27 gives number 2 and suit index 2, and a joker (52)
		// gets number 14 and suit index 4.
		int number = i % 13 + 1;
		if (i == 52)
			number = 14;
		
		PokerCard.CardType type = PokerCard.CardType.values()[i / 13];
		
		cardSprite[m_nShowCardIndex].cardNumber = number;
		cardSprite[m_nShowCardIndex].cardType = type;
	}

	/**
	 * Builds the face image path from prefix, suit index + 1 and number: a queen of suit index 1
	 * is "old_2-12.png", a joker "old_5-14.png".
	 */
	private String getCardName(int index) {
		String prefix = "old";

		// Deuces on level 0 and aces on level 4 use distinct wild-card art.
		if (Global.g_currentLevel == 0 || Global.g_currentLevel == 3) {
			if (cardSprite[index].cardNumber == 2 && Global.g_currentLevel == 0)
				prefix = "wild"; // deuces
		} else if (Global.g_currentLevel == 4) {
			if (cardSprite[index].cardNumber == 1)
				prefix = "wildA"; // ace
		}

		String result = String.format(PATH_COMMON + "%s_%d-%d.png", prefix,
				cardSprite[index].cardType.ordinal() + 1,
				cardSprite[index].cardNumber);
		return result;
	}

	/**
	 * Leaves for the menu: counts toward an interstitial every fifth time, drops every cached
	 * texture and fades through white over 0.5 s.
	 */
	public void BackMenu(Object sender) {
		_adsCounter++;
		if(_adsCounter%5 == 0){
			Chartboost.showInterstitial("Default");
		}
		
		CCTextureCache.sharedTextureCache().removeAllTextures();	
		CCScene scene = MenuScene.scene(getActivity());
		CCFadeTransition transition = CCFadeTransition.transition(0.5f, scene, ccColor3B.ccWHITE);
		CCDirector.sharedDirector().replaceScene(transition);
	}
	
	/**
	 * Taps on a bet box during CAN_DEAL select that box alone, storing box number i + 1; taps on a
	 * card during CAN_DRAW toggle its hold and marker; returning false does not claim the touch.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CGPoint location = convertTouchToNodeSpace(event);
		
		for (int i = 0; i < 5; ++i) {
			if (CGRect.containsPoint(coinIndexSprite[i].getBoundingBox(), location) && m_gameState == GameState.CAN_DEAL) {
				for (int t = 0; t < 5; ++t) {
					Global.g_gameInfo.selectCoinIndex[Global.g_currentLevel][t] = 0;
					setCurrentCoinIndex(t);
				}
				
				Global.g_gameInfo.selectCoinIndex[Global.g_currentLevel][i] = i + 1;
				setCurrentCoinIndex(i);
			}
		}
		
		for (int i = 0; i < 5; ++i) {
			if (CGRect.containsPoint(cardSprite[i].getBoundingBox(), location) && m_gameState == GameState.CAN_DRAW) {
				
				if (cardSprite[i].hasHold) {
					cardSprite[i].hasHold = false;
					holdSprite[i].setVisible(false);
				} else {
					cardSprite[i].hasHold = true;
					holdSprite[i].setVisible(true);
				}
				
				SoundManager.sharedSoundManager().playEffect(R.raw.soundonhold); 
			}
		}
		return false;
	}
	
	/**
	 * Redraws one bet box as selected or not from the stored value, then refreshes labels and
	 * persists, so clearing five boxes writes game info several times.
	 */
	private void setCurrentCoinIndex(int nIndex) {
		boolean isOnSelect = Global.g_gameInfo.selectCoinIndex[Global.g_currentLevel][nIndex] != 0;
		String imageName = String.format(PATH_COMMON + "%dbox%d_%d.png", Global.g_currentLevel + 1, nIndex + 1, isOnSelect? 1: 0);
		coinIndexSprite[nIndex].setTexture( CCTextureCache.sharedTextureCache().addImage(imageName));
		updateCoinsLabel();
		Global.writeGameInfo(getActivity());
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

	
	/**
	 * Sets the balance to 5000, persists it and redraws the labels; it takes the same float
	 * argument as ShowCard, which the scheduler calls by name.
	 */
	public void updateCoins(float dt) {
	
		Global.g_gameInfo.g_totalCoins = 5000;
		Global.writeGameInfo(getActivity());
		updateCoinsLabel();
	
	}
}

/*
 * Scores a five-card poker hand for several video poker variants and returns the name of the
 * paying hand, or "" when nothing qualifies. Each public method tallies ranks into a 13-slot array
 * (index is cardNumber-1, so aces sit at 0 and kings at 12). It counts the variant's wild cards,
 * finds the largest and second-largest rank counts, and tests for a flush and a straight. It then
 * picks a name through an ordered if/else chain, where later assignments overwrite earlier ones.
 * The private helpers turn those tallies and the wild count into yes/no answers. All methods are
 * static, keep no state and read pc[0] to pc[4], so the array needs at least five cards.
 */
package com.VALRIRIO.LuckyVegasVideoPoker.engine;

import android.util.Log;

import com.VALRIRIO.LuckyVegasVideoPoker.node.PokerCard;

public class Rule {

	// returns the name of the winning hand, or "" if the hand pays nothing
	public static String JacksOrBetter(PokerCard pc[])
	{
		// count[r-1] holds how many cards of rank r are in the hand; cards numbered above 13 are
		// not tallied.
		int count[] = new int[13];
		boolean flush = true, straight = false;
		int maxcount = 1, maxcount2 = 1;

		for (int i=0; i < 13; i++){
			count[i] = 0;
		}

		String message = "";

		for (int i=0; i < 5; i++){
			if (pc[i].cardNumber <= 13)
				count[ pc[i].cardNumber-1 ]++;
		}

		// position keeps the index of the rank with the highest count, so the final branch can
		// tell which rank is paired.
		int position = 0;
		// Scanning runs from kings down, and a rank only takes maxcount if it is strictly higher,
		// so a tie goes to maxcount2. For K,K,5,5,9, kings set maxcount=2 and position=12, then
		// fives raise maxcount2 to 2. For 5,5,5,K,K, kings first give maxcount=2, then the fives
		// demote that 2 into maxcount2 and set maxcount=3.
		for (int i=12; i >= 0; i--) {
			if (count[i] > maxcount) {
				if (maxcount != 1)
					maxcount2 = maxcount;
				maxcount = count[i];
				position = i;

			} else if (count[i] > maxcount2) {
				maxcount2 = count[i];
			}
		}

		// Compares each card's suit with the next one, so any change of suit across the five cards
		// clears flush.
		for (int i=0; i < 4; i++){
			if (pc[i].cardType != pc[i+1].cardType){
				flush = false;
			}
		}

		// Slides a five-rank window over starts 0 to 8 and needs each slot to hold exactly one
		// card; A-2-3-4-5 is start 0 and 5-9 is start 4.
		for (int i=0; i < 9; i++) {
			if ((count[i]==1) & (count[i+1]==1) & (count[i+2]==1) &
					(count[i+3]==1) & (count[i+4]==1)) {
				straight = true;
				break;
			}
		}

		// ace-high straight: A, K, Q, J, 10
		if ((count[0]==1) & (count[12]==1) & (count[11]==1) &
				(count[10]==1) & (count[9]==1)) {
			straight = true;
		}
		if (maxcount==4)
			message = "four of a kind";
		else if (straight & flush) {
			// A window straight can never contain both index 0 and index 12, so ace plus king here
			// means the 10-J-Q-K-A straight.
			if ((count[0]==1) & (count[12]==1))
				message = "royal flush";
			else
				message = "straight flush";
		} else if ((maxcount==3) & (maxcount2==2))
			message = "full house";
		else if (flush)
			message = "flush";
		else if (straight)
			message = "straight";
		else if (maxcount==3)
			message = "three of a kind";
		else if ((maxcount == 2) & (maxcount2 == 2)) {
			message = "two pair";
		} else if ((maxcount == 2) & ((position==12)|(position==0)|(position==11)|(position==10)) ){
			message = "jacks or better";
		}

		return message;

	}

	public static String DeucesWild(PokerCard pc[])
	{
		int count[] = new int[13];
		boolean flush = true, straight = false;
		int maxcount = 1, maxcount2 = 1;

		for (int i=0; i < 13; i++){
			count[i] = 0;
		}

		// wild counts deuces, which are tallied into count[1] first and then cleared.
		int wild = 0;
		String message = "";

		for (int i=0; i < 5; i++){
			if (pc[i].cardNumber <= 13) {
				count[pc[i].cardNumber -1]++;
				if (pc[i].cardNumber == 2)
					wild++;
			}
		}
		// deuces are wild, so they do not count towards any rank
		count[1] = 0;

		// maxcount covers natural cards only and stays at 1 when no natural rank repeats, for
		// example four deuces and a king.
		for (int i=12; i >= 0; i--) {
			if (i==1)
				continue;
			if (count[i] > maxcount) {
				if (maxcount != 1)
					maxcount2 = maxcount;
				maxcount = count[i];

			} else if (count[i] > maxcount2) {
				maxcount2 = count[i];
			}
		}

		// Every pair of non-deuce cards is compared, so deuces never break a flush; with four
		// deuces only one natural remains and flush stays true.
		for (int i=0; i < 4; i++){
			if (pc[i].cardNumber == 2)
				continue;
			for (int j=i+1; j < 5; j++) {
				if (pc[j].cardNumber == 2)
					continue;
				if (pc[i].cardType != pc[j].cardType){
					flush = false;
				}
			}
		}

		// Only two labels are chosen here; the straight and kind checks below may overwrite them.
		if (flush)
			if (wild == 4)
				message = "four deuces";
			else
				message = "flush";

		// A straight found here replaces the flush message. straight is kept so the chain below
		// does not turn a straight flush into four of a kind, or a straight into three of a kind.
		for (int i=0; i < 9; i++) {
			// count[1] is zero, so a deuce slot inside a window can only be filled by a wild card.
			if(isWildStraight(count[i], count[i+1], count[i+2], count[i+3], count[i+4], wild)){
				straight = true;
				if (flush)
					message = "straight flush";
				else
					message = "straight";
				break;
			}
		}

		// In the wild branch with no flush, four of a kind outranks the straight. For 2,2,2,K,A
		// with mixed suits, the ace-high test passes with wild 3, and isFourOfKinds(1,3) returns
		// "four of a kind".
		if(isWildStraight(count[0], count[12], count[11], count[10], count[9], wild)){
			if ((wild == 0) & (count[0]==1) & (count[12]==1)) {
				if (flush)
					message = "royal flush";
				else
					message = "straight";
			}
			else {
				if (flush)
					message = "wild royal flush";
				else if (isFourOfKinds(maxcount, wild))
					message = "four of a kind";
				else
					message = "straight";
			}
		}
		else if (isFiveOfKinds(maxcount, wild))
			message = "five of a kind";
		else if (isFullHouse(maxcount, maxcount2, wild))
			message = "full house";
		else if (!(straight & flush) & isFourOfKinds(maxcount, wild))
			message = "four of a kind";
		else if (!straight & !flush & isThreeOfKinds(maxcount, maxcount2, wild))
			message = "three of a kind";

		return message;


	}

	/**
	 * Same steps as DeucesWild, with aces (number 1) as the wild rank.
	 */
	public static String AcesorFaceswild(PokerCard pc[])
	{
		// Aces are counted as wild here, so count[0] is cleared after tallying.
		int count[] = new int[13];
		boolean flush = true, straight = false;
		int maxcount = 1, maxcount2 = 1;

		for (int i=0; i < 13; i++){
			count[i] = 0;
		}

		int wild = 0;
		String message = "";

		for (int i=0; i < 5; i++){
			if (pc[i].cardNumber <= 13) {
				count[pc[i].cardNumber -1]++;
				if (pc[i].cardNumber == 1)
					wild++;
			}
		}
		// aces are wild, so they do not count towards any rank
		count[0] = 0;

		for (int i=12; i >= 0; i--) {
			if (i==0)
				continue;
			if (count[i] > maxcount) {
				if (maxcount != 1)
					maxcount2 = maxcount;
				maxcount = count[i];

			} else if (count[i] > maxcount2) {
				maxcount2 = count[i];
			}
		}

		for (int i=0; i < 4; i++){
			if (pc[i].cardNumber == 1)
				continue;
			for (int j=i+1; j < 5; j++) {
				if (pc[j].cardNumber == 1)
					continue;
				if (pc[i].cardType != pc[j].cardType){
					flush = false;
				}
			}
		}

		// The same "four deuces" label is produced here when four aces are held with one natural
		// card.
		if (flush)
			if (wild == 4)
				message = "four deuces";
			else
				message = "flush";

		for (int i=0; i < 9; i++) {
			if(isWildStraight(count[i], count[i+1], count[i+2], count[i+3], count[i+4], wild)){
				straight = true;
				if (flush)
					message = "straight flush";
				else
					message = "straight";
				break;
			}
		}

		// count[0] was cleared, so the natural-royal test inside cannot match; an ace-high
		// straight always reaches the else branch.
		if(isWildStraight(count[0], count[12], count[11], count[10], count[9], wild)){
			if ((wild == 0) & (count[0]==1) & (count[12]==1)) {
				if (flush)
					message = "royal flush";
				else
					message = "straight";
			}
			else {
				if (flush)
					message = "wild royal flush";
				else if (isFourOfKinds(maxcount, wild))
					message = "four of a kind";
				else
					message = "straight";
			}
		}
		else if (isFiveOfKinds(maxcount, wild))
			message = "five of a kind";
		else if (isFullHouse(maxcount, maxcount2, wild))
			message = "full house";
		else if (!straight & isFourOfKinds(maxcount, wild))
			message = "four of a kind";
		else if (!straight & !flush & isThreeOfKinds(maxcount, maxcount2, wild))
			message = "three of a kind";
		else if (wild == 3 & !flush)
			message = "four of a kind";

		return message;


	}



	/**
	 * Jokers are any cards numbered above 13; they are counted in wild and never tallied.
	 */
	public static String JokersWild(PokerCard pc[])
	{
		int count[] = new int[13];
		boolean flush = true, straight = false;
		int maxcount = 1, maxcount2 = 1;

		for (int i=0; i < 13; i++){
			count[i] = 0;
		}

		int wild = 0;
		String message = "";

		// any card above 13 is a joker
		for (int i=0; i < 5; i++){
			if (pc[i].cardNumber <= 13)
				count[ pc[i].cardNumber-1 ]++;
			else
				wild++;
		}

		for (int i=12; i >= 0; i--) {
			if (count[i] > maxcount) {
				if (maxcount != 1)
					maxcount2 = maxcount;
				maxcount = count[i];

			} else if (count[i] > maxcount2) {
				maxcount2 = count[i];
			}
		}

		// The flush check skips only cards numbered 14 and compares every other pair of suits.
		for (int i=0; i < 4; i++){
			if (pc[i].cardNumber == 14)
				continue;
			for (int j=i+1; j < 5; j++) {
				if (pc[j].cardNumber == 14)
					continue;
				if (pc[i].cardType != pc[j].cardType){
					flush = false;
				}
			}
		}

		// Relational operators bind tighter than &, so this reads flush & (wild <= 3); with four
		// jokers no flush label is set.
		if (flush & wild <= 3)
			message = "flush";

		for (int i=0; i < 9; i++) {
			if(isWildStraight(count[i], count[i+1], count[i+2], count[i+3], count[i+4], wild)){

				straight = true;
				if (flush)
					message = "straight flush";
				else
					message = "straight";
				break;
			}
		}

		if(isWildStraight(count[0], count[12], count[11], count[10], count[9], wild)){

			// wild == 0 with both an ace and a king separates a natural royal from one completed
			// by jokers.
			if ((wild == 0) & (count[0]==1) & (count[12]==1)) {
				if (flush)
					message = "royal flush";
				else
					message = "straight";
			}
			else {
				if (flush)
					message = "joker royal flush";
				else if (isFourOfKinds(maxcount, wild))
					message = "four of a kind";
				else
					message = "straight";
			}
		}
		else if (isFiveOfKinds(maxcount, wild))
			message = "five of a kind";
		else if (isFullHouse(maxcount, maxcount2, wild))
			message = "full house";
		else if (!(straight & flush) & isFourOfKinds(maxcount, wild))
			message = "four of a kind";
		else if (!straight & !flush & isThreeOfKinds(maxcount, maxcount2, wild))
			message = "three of a kind";
		else if (!straight & !flush & isTwoPair(maxcount, maxcount2, wild)) {
			message = "two pair";
		}
		else if (!straight & !flush & isKingsOrBetter(maxcount, count[0], count[12],wild)) {
			message = "kings or better";
		}
		else if (wild == 4)
			message = "five of a kind";

		return message;


	}


	/**
	 * Same scoring steps as JokersWild, with jokers as wild, a "five jokers" label, and a
	 * jacks-or-better lowest hand.
	 */
	public static String GoldenFlush(PokerCard pc[])
	{
		int count[] = new int[13];
		boolean flush = true, straight = false;
		int maxcount = 1, maxcount2 = 1;

		for (int i=0; i < 13; i++){
			count[i] = 0;
		}

		int wild = 0;
		String message = "";

		for (int i=0; i < 5; i++){
			// Logs each card's number and suit through Android's debug log before tallying.
			Log.d("cardNumber is %d", pc[i].cardNumber + "");
			Log.d("cardType is %d", pc[i].cardType + "");
			if (pc[i].cardNumber <= 13)
				count[ pc[i].cardNumber-1 ]++;
			else
				wild++;
		}

		for (int i=12; i >= 0; i--) {
			if (count[i] > maxcount) {
				if (maxcount != 1)
					maxcount2 = maxcount;
				maxcount = count[i];

			} else if (count[i] > maxcount2) {
				maxcount2 = count[i];
			}
		}

		for (int i=0; i < 4; i++){
			if (pc[i].cardNumber == 14)
				continue;
			for (int j=i+1; j < 5; j++) {
				if (pc[j].cardNumber == 14)
					continue;
				if (pc[i].cardType != pc[j].cardType){
					flush = false;
				}
			}
		}

		// Five jokers leave flush true, and wild <= 3 fails, so the next line keeps "five jokers".
		if (wild == 5)
			message = "five jokers";
		if (flush & wild <= 3)
			message = "flush";

		for (int i=0; i < 9; i++) {
			if(isWildStraight(count[i], count[i+1], count[i+2], count[i+3], count[i+4], wild)){
				straight = true;
				if (flush)
					message = "straight flush";
				else
					message = "straight";
				break;
			}
		}

		if(isWildStraight(count[0], count[12], count[11], count[10], count[9], wild)){
			if ((wild == 0) & (count[0]==1) & (count[12]==1)) {
				if (flush)
					message = "royal flush";
				else
					message = "straight";
			}
			else {
				if (flush)
					message = "straight flush";
				else if (isFourOfKinds(maxcount, wild))
					message = "four of a kind";
				else
					message = "straight";
			}
		}
		else if (isFiveOfKinds(maxcount, wild))
			message = "five of a kind";
		else if (isFullHouse(maxcount, maxcount2, wild))
			message = "full house";
		else if (!(straight & flush) & isFourOfKinds(maxcount, wild))
			message = "four of a kind";
		else if (!straight & !flush & isThreeOfKinds(maxcount, maxcount2, wild))
			message = "three of a kind";
		else if (!straight & !flush & isTwoPair(maxcount, maxcount2, wild)) {
			message = "two pair";
		}
		else if (!straight & !flush & isJacksOrBetter(maxcount, count[0], count[10], count[11],count[12],wild)) {
			message = "jacks or better";
		}
		else if (wild == 4)
			message = "royal flush";

		return message;


	}


	/**
	 * Same steps as JokersWild, with maxcount == 5 treated as both a flush and five of a kind.
	 */
	public static String AllAmerican(PokerCard pc[])
	{
		int count[] = new int[13];
		boolean flush = true, straight = false;
		int maxcount = 1, maxcount2 = 1;

		for (int i=0; i < 13; i++){
			count[i] = 0;
		}

		int wild = 0;
		String message = "";

		for (int i=0; i < 5; i++){
			if (pc[i].cardNumber <= 13)
				count[ pc[i].cardNumber-1 ]++;
			else
				wild++;
		}

		for (int i=12; i >= 0; i--) {
			if (count[i] > maxcount) {
				if (maxcount != 1)
					maxcount2 = maxcount;
				maxcount = count[i];

			} else if (count[i] > maxcount2) {
				maxcount2 = count[i];
			}
		}

		for (int i=0; i < 4; i++){
			if (pc[i].cardNumber == 14)
				continue;
			for (int j=i+1; j < 5; j++) {
				if (pc[j].cardNumber == 14)
					continue;
				if (pc[i].cardType != pc[j].cardType){
					flush = false;
				}
			}
		}


		// & binds tighter than ||, so this is (flush & wild <= 3) || maxcount == 5.
		if (flush & wild <= 3 || maxcount == 5)
			message = "flush";

		for (int i=0; i < 9; i++) {
			if(isWildStraight(count[i], count[i+1], count[i+2], count[i+3], count[i+4], wild)){
				straight = true;
				if (flush)
					message = "straight flush";
				else
					message = "straight";
				break;
			}
		}

		if(isWildStraight(count[0], count[12], count[11], count[10], count[9], wild)){
			if ((wild == 0) & (count[0]==1) & (count[12]==1)) {
				if (flush)
					message = "royal flush";
				else
					message = "straight";
			}
			else {
				if (flush)
					message = "joker royal flush";
				else if (isFourOfKinds(maxcount, wild))
					message = "four of a kind";
				else
					message = "straight";
			}
		}
		else if (isFiveOfKinds(maxcount, wild) || maxcount == 5)
			message = "five of a kind";
		else if (isFullHouse(maxcount, maxcount2, wild))
			message = "full house";
		else if (!(straight & flush) & isFourOfKinds(maxcount, wild))
			message = "four of a kind";
		else if (maxcount==3)
			message = "three of a kind";
		else if (maxcount == 2 & maxcount2 == 2) {
			message = "two pair";
		}
		else if (!straight & !flush & isKingsOrBetter(maxcount, count[0], count[12], wild)) {
			message = "kings or better";
		}
		else if (wild == 4)
			message = "five of a kind";

		return message;


	}

	/**
	 * Pays only with no wild card and two natural pairs.
	 */
	private static boolean isTwoPair(int max1, int max2, int wild)
	{
		if (wild == 0)
			if (max1== 2 & max2==2)
				return true;

		return false;
	}

	/**
	 * With no wild card the hand needs a pair, and one of the four high counts must be 2. With one
	 * wild card and no pair, any single high card pairs with the wild card; other wild counts
	 * return false.
	 */
	private static boolean isJacksOrBetter(int maxcount1, int max1, int max2, int max3,int max4, int wild)
	{
		switch (wild) {
			case 0 :
				if ( maxcount1 == 2 & ((max1==2)|(max2==2)|(max3==2)| (max4==2)))
					return true;
				break;

			case 1 :
				if ( maxcount1 == 1 & ((max1==1)|(max2==1)|(max3==1)| (max4==1)))
					return true;
				break;


		}

		return false;
	}

	/**
	 * Same test as isJacksOrBetter, limited to the ace and king counts.
	 */
	private static boolean isKingsOrBetter(int maxcount1, int max1, int max2, int wild)
	{

		switch (wild) {
			case 0 :
				if (maxcount1 == 2 & ((max1==2)|(max2==2)))
					return true;
				break;

			case 1 :
				if (maxcount1 == 1 & ((max1==1)|(max2==1)))
					return true;
				break;


		}

		return false;
	}

	// true if the five ranks can form a straight with the given number of wild cards
	private static boolean isWildStraight(int count1, int count2, int count3,
										  int count4, int count5, int wild)
	{

		switch (wild){
			case 0:
				if ((count1==1) & (count2==1) & (count3==1) &
						(count4==1) & (count5==1)) {
					return true;
				}
				break;

			case 1:
				if((count1==1) & (count2==1) & (count3==1)&(count4==1)) {

					return true;
				}
				else if((count1==1) & (count2==1) & (count3==1)&(count5==1)) {

					return true;
				}
				else if((count1==1) & (count2==1) & (count4==1)&(count5==1)) {

					return true;
				}
				else if((count1==1) & (count3==1) & (count4==1)&(count5==1)) {

					return true;
				}
				else if((count2==1) & (count3==1) & (count4==1) & (count5==1)) {

					return true;
				}
				break;

			case 2:
				if((count1==1) & (count2==1) & (count3==1)) {

					return true;
				}
				else if((count1==1) & (count2==1) & (count4==1)) {

					return true;
				}
				else if((count1==1) & (count2==1) & (count5==1)) {

					return true;
				}
				else if((count1==1) & (count3==1) & (count4==1)) {

					return true;
				}
				else if((count1==1) & (count3==1) & (count5==1)) {

					return true;
				}
				else if((count1==1) & (count4==1) & (count5==1)) {

					return true;
				}
				else if((count2==1) & (count3==1) & (count4==1)) {

					return true;
				}
				else if((count2==1) & (count3==1) & (count5==1)) {

					return true;
				}
				else if((count2==1) & (count4==1) & (count5==1)) {

					return true;
				}
				else if((count3==1) & (count4==1) & (count5==1)) {

					return true;
				}
				break;

			case 3:
				if(count1==1 & count2==1){

					return true;
				}
				else if(count1==1 & count3==1){

					return true;
				}
				else if(count1==1 & count4==1){

					return true;
				}
				else if(count1==1 & count5==1){

					return true;
				}
				else if(count2==1 & count3==1){

					return true;
				}
				else if(count2==1 & count4==1){

					return true;
				}
				else if(count2==1 & count5==1){

					return true;
				}
				else if(count3==1 & count4==1){

					return true;
				}
				else if(count3==1 & count5==1){

					return true;
				}
				else if(count4==1 & count5==1){

					return true;
				}
				break;

		}

		return false;
	}


	/**
	 * True when max plus wild makes five, for wild counts 1 to 3; for 2,2,7,7,7 in deuces wild,
	 * max 3 with wild 2 matches.
	 */
	private static boolean isFiveOfKinds(int max, int wild)
	{
		switch (wild){
			case 1:
				if (max==4) {

					return true;
				}
				break;
			case 2:
				if (max==3) {

					return true;
				}
				break;
			case 3:
				if (max==2) {

					return true;
				}
				break;
		}

		return false;
	}

	/**
	 * True when max plus wild makes four, for wild counts 0 to 3; wild 3 with max 1 means three
	 * wild cards and two distinct naturals.
	 */
	private static boolean isFourOfKinds(int max, int wild)
	{

		switch (wild){
			case 0:
				if (max == 4)
					return true;
				break;

			case 1:
				if (max==3) {

					return true;
				}
				break;
			case 2:
				if (max==2) {

					return true;
				}
				break;
			case 3:
				if (max==1) {

					return true;
				}
				break;
		}

		return false;
	}

	/**
	 * With one wild card this needs one pair, and max2==1 excludes a second pair; with two wild
	 * cards, max==1 means no natural rank repeats.
	 */
	private static boolean isThreeOfKinds(int max, int max2, int wild)
	{

		switch (wild){
			case 0:
				if (max == 3)
					return true;
				break;

			case 1:
				if (max==2 & max2==1){
					return true;
				}
				break;

			case 2:
				if (max==1){
					return true;
				}
		}

		return false;

	}

	/**
	 * With one wild card, two natural pairs become a full house by adding the wild card to either
	 * pair; other wild counts return false.
	 */
	private static boolean isFullHouse(int max, int max2, int wild)
	{

		switch (wild){
			case 0:
				if (max == 3 & max2 == 2)
					return true;
				break;

			case 1:
				if (max==2 & max2==2){
					return true;
				}
		}

		return false;
	}

}

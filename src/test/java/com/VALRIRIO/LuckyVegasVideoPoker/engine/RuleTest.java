package com.VALRIRIO.LuckyVegasVideoPoker.engine;

import static org.junit.Assert.assertEquals;

import com.VALRIRIO.LuckyVegasVideoPoker.node.PokerCard;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class RuleTest {

    @Before
    public void attachEngine() {
        // cards are sprites, sized from the app's images
        CCDirector.sharedDirector().attachInView(new CCGLSurfaceView(RuntimeEnvironment.getApplication()));
    }

    // "AS KS QS JS 10S": rank A, 2-10, J, Q, K or X (joker), suit C, S, H, D
    private static PokerCard[] hand(String cards) {
        // Exactly five cards separated by single spaces. A joker is written "X", with no suit.
        String[] names = cards.split(" ");
        PokerCard[] pc = new PokerCard[5];
        for (int i = 0; i < 5; ++i) {
            // Everything but the last character is the rank, so "10S" gives "10". For "X" this is
            // empty, which is why the joker checks below test the whole name.
            String rank = names[i].substring(0, names[i].length() - 1);
            // The image only gives the sprite a texture. Rank and suit are set just after.
            pc[i] = PokerCard.cardWithImage("img/common/car_1back.png", CGPoint.ccp(0, 0), false);
            // A = 1, J = 11, Q = 12, K = 13, joker 14. The ace is stored as 1, yet the tests
            // expect it to count high too, as in 10 J Q K A.
            pc[i].cardNumber = "X".equals(names[i]) ? 14 : "A".equals(rank) ? 1 : "J".equals(rank) ? 11
                    : "Q".equals(rank) ? 12 : "K".equals(rank) ? 13 : Integer.parseInt(rank);
            // The suit's position in "CSHD" picks CardType by ordinal, so the enum's first four
            // values must stay in that order.
            pc[i].cardType = "X".equals(names[i]) ? PokerCard.CardType.JORKER
                    : PokerCard.CardType.values()["CSHD".indexOf(names[i].charAt(names[i].length() - 1))];
        }
        return pc;
    }

    /**
     * Arguments alternate hand and expected name, with "" meaning no paying hand. The hand doubles
     * as the failure message.
     */
    private static void check(Function<PokerCard[], String> rule, String... handsAndResults) {
        for (int i = 0; i < handsAndResults.length; i += 2) {
            assertEquals(handsAndResults[i], handsAndResults[i + 1], rule.apply(hand(handsAndResults[i])));
        }
    }

    @Test
    public void jacksOrBetter() {
        // An ace counts low (A 2 3 4 5) and high (10 J Q K A) in a straight, but never wraps (Q K
        // A 2 3). Tens pay nothing; jacks are the lowest paying pair.
        check(Rule::JacksOrBetter,
                "AS KS QS JS 10S", "royal flush",
                "5H 9H 8H 7H 6H", "straight flush",
                "AC 2D 3H 4S 5C", "straight",
                "10C JD QH KS AC", "straight",
                "QC KD AH 2S 3C", "",
                "9C 9D 9H 9S 2C", "four of a kind",
                "KC KD 5H 5S KS", "full house",
                "2H 9H JH 4H 6H", "flush",
                "7C 7D 7H KS 2C", "three of a kind",
                "KC KD 5H 5S 9C", "two pair",
                "JC JD 5H 3S 9C", "jacks or better",
                "AC AD 5H 3S 9C", "jacks or better",
                "10C 10D 5H 3S 9C", "");
    }

    @Test
    public void deucesWild() {
        // Deuces stand in for any card. Four deuces rank above all, a natural royal flush above a
        // wild one, and three deuces with any two cards make at least four of a kind. A plain pair
        // pays nothing.
        check(Rule::DeucesWild,
                "2S 2H 2D 2C 9H", "four deuces",
                "AH KH QH JH 10H", "royal flush",
                "2S KH QH JH 10H", "wild royal flush",
                "2S KH QD JH 10H", "straight",
                "2S 2H 9C 9D 9S", "five of a kind",
                "2C 9H 8H 7H 5H", "straight flush",
                "2C KH 9H 7H 4H", "flush",
                "2C 9H 9D 9S 4C", "four of a kind",
                "2C 9H 9D 4S 4C", "full house",
                "2C 9H 9D 5S 3C", "three of a kind",
                "2S 2H 2D 5H 7C", "four of a kind",
                "2S 2H 2D AH KC", "four of a kind",
                "KH KD 9C 6S 4H", "");
    }

    @Test
    public void acesAreTheWildRankOnAcesOrFaces() {
        // Aces are the wild rank here, reported under the deuces-wild names, so four aces give
        // "four deuces". A deuce is an ordinary card, as "2C KH 9H 7H 4H" paying nothing shows.
        check(Rule::AcesorFaceswild,
                "AS AH AD AC 9H", "four deuces",
                "AS KH QH JH 10H", "wild royal flush",
                "AS AH 9C 9D 9S", "five of a kind",
                "AC KH 9H 7H 4H", "flush",
                "2C KH 9H 7H 4H", "",
                "2S 2H 2D 7C 9H", "three of a kind",
                "AC 9H 9D 5S 3C", "three of a kind",
                "AS AH AD 9H 7H", "straight flush",
                "AS AH AD KH QC", "four of a kind",
                "KH KD 9C 6S 4H", "");
    }

    @Test
    public void jokersWild() {
        // A joker stands in for any card. Four jokers with one card make five of a kind. Kings are
        // the lowest paying pair, so queens pay nothing.
        check(Rule::JokersWild,
                "X KH QH JH 10H", "joker royal flush",
                "X 8H 7H 6H 5H", "straight flush",
                "X X X X 5H", "five of a kind",
                "X 9D 9C 9S 9H", "five of a kind",
                "X 9D 9C 9S 4H", "four of a kind",
                "X X X 7H 5C", "four of a kind",
                "X 9D 9C 4S 4H", "full house",
                "X 2H 9H 6H 4H", "flush",
                "KH KD 9C 9S 3H", "two pair",
                "X AS 9D 6C 3H", "kings or better",
                "QH QD 9C 6S 3H", "");
    }

    @Test
    public void goldenFlush() {
        // Five jokers is its own top hand, and four jokers with any card rank as a royal flush.
        // The lowest paying hand is jacks or better, so tens pay nothing.
        check(Rule::GoldenFlush,
                "X X X X X", "five jokers",
                "X X X X 5H", "royal flush",
                "AS KS QS JS 10S", "royal flush",
                "X AH KH QH JH", "straight flush",
                "X AH KD QH JH", "straight",
                "X X X AH 10C", "four of a kind",
                "X JH 8D 6C 3S", "jacks or better",
                "X 2H 9H 6H 4H", "flush",
                "X 9D 9C 5S 3H", "three of a kind",
                "10H 10D 9C 6S 3H", "");
    }

    @Test
    public void allAmerican() {
        // Four sevens plus a repeated 7H count as five of a kind, so hands are not checked for
        // duplicate cards. A joker is wild here, and kings are the lowest paying pair.
        check(Rule::AllAmerican,
                "7H 7D 7C 7S 7H", "five of a kind",
                "AS KS QS JS 10S", "royal flush",
                "7H 7D 7C KS 2H", "three of a kind",
                "7H 7D 3C 3S 2H", "two pair",
                "X 8H 7D 6C 5S", "straight",
                "X AS 9D 6C 3H", "kings or better");
    }
}

/*
 * Checks rules directly: each test writes hands and the trick into the screen on the app thread,
 * calls the rule method and compares card names, so nothing depends on the deal.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

/**
 * The rules the table's jobs rest on, each set up on the screen as play would leave it.
 */
public class RulesTest extends HeadlessGame {
	/** Sets a seat's hand and the trick on the table (led by leadSide); stops the deal under way. */
	void table(Pile hand,String cards,String leadSide,String trick) {
		// Stops the deal's tweens first, so they do not move cards while the hands are rewritten.
		game.tweenManager.killAll();
		hand.getCards().clear(); hand.getCards().addAll(cards(cards));
		screen.trickCards.clear();
		// leadSuit is set only from a non-empty trick; with an empty trick it keeps its old value,
		// so the leading cases rely on trickCards being empty.
		if(!trick.isEmpty()) { screen.trickCards.addAll(cards(trick)); screen.leadSuit=screen.trickCards.get(0).getSuit(); }
		screen.leadSide=leadSide;
	}

	String enabled() {
		ArrayList<Card> on=new ArrayList<>();
		for(Card c:screen.bottomHand.getCards()) if(!c.isDisabled()) on.add(c);
		return names(on);
	}

	@Test
	public void playableCardsFollowSuitKeepPointsOffTheFirstTrickAndHeartsUntilBroken() throws Exception {
		start();
		run(()->{
			screen.firstTrick=true;
			// First trick, KC led: holding 2C, the player must follow with it.
			table(screen.bottomHand,"2C 5H QS 9D","left","KC");
			screen.markPlayableCards(); assertEquals("2C",enabled());
			// No clubs on the first trick: 5H and QS carry points, so only 9D is left.
			table(screen.bottomHand,"5H QS 9D","left","KC");
			screen.markPlayableCards(); assertEquals("9D",enabled());
			screen.firstTrick=false;
			screen.markPlayableCards(); assertEquals("5H QS 9D",enabled());
			// Leading with hearts unbroken excludes 5H; with only hearts in hand, hearts are
			// allowed.
			table(screen.bottomHand,"5H QS 9D","","");
			screen.markPlayableCards(); assertEquals("QS 9D",enabled());
			screen.heartsBroken=true;
			screen.markPlayableCards(); assertEquals("5H QS 9D",enabled());
			screen.heartsBroken=false;
			table(screen.bottomHand,"5H 9H","","");
			screen.markPlayableCards(); assertEquals("5H 9H",enabled());
		});
	}

	@Test
	public void theHighestCardOfTheLeadSuitWinsCountedFromTheLeader() throws Exception {
		start();
		run(()->{
			// Seats follow left, top, right, bottom from the leader: left 5C, top KD, right 9C,
			// bottom 2C, so 9C, the highest club, wins for right; led by bottom, the same cards
			// make top win.
			table(screen.leftHand,"","left","5C KD 9C 2C");
			assertSame(screen.rightHand,screen.findTrickWinner());
			screen.leadSide="bottom";
			assertSame(screen.topHand,screen.findTrickWinner());
			// Led by top: top 3H, right AS, bottom 2S, left 4H; spades do not count, so 4H wins
			// for left.
			table(screen.leftHand,"","top","3H AS 2S 4H");
			assertSame(screen.leftHand,screen.findTrickWinner());
		});
	}

	@Test
	public void computerSeatsPlayALegalCard() throws Exception {
		start();
		run(()->{
			// The last row expects QS: with no clubs, off the first trick, the chooser is held to
			// discarding the queen, not just to any legal card.
			String[][] cases={
				// hand, trick, first trick, hearts broken, allowed choices
				{"3H QS 2C","","1","0","2C"},
				{"KS 2D 4S","5S","0","0","4S KS"},
				{"2H QS 9D","5C","1","0","9D"},
				{"2H QS","5C","1","0","2H QS"},
				{"3H 9D","","0","0","9D"},
				{"3H 5H","","0","0","3H 5H"},
				{"QS 9H AD","5C","0","0","QS"}};
			for(String[] c:cases) {
				table(screen.leftHand,c[0],"top",c[1]);
				screen.firstTrick=c[2].equals("1"); screen.heartsBroken=c[3].equals("1");
				Card chosen=screen.chooseCard(screen.leftHand);
				assertTrue(c[0]+" / "+c[1]+" gave "+names(new ArrayList<>(Arrays.asList(chosen))),Arrays.asList(c[4].split(" ")).contains(names(new ArrayList<>(Arrays.asList(chosen)))));
			}
		});
	}

	@Test
	public void pointsAreHeartsAndTheQueenWithTheJackOfDiamondsOnlyWhenOn() throws Exception {
		start();
		run(()->{
			Meld meld=new Meld(); meld.addCards(cards("5H QS JD 2C"));
			Pile pile=new Pile(); pile.addTrick(meld);
			// 5H is 1 and QS 13, giving 14; with the jack of diamonds on, JD takes 10 off, giving
			// 4.
			assertEquals(14,pile.getScore());
			game.setJackOfDiamondsEnabled(true);
			pile=new Pile(); pile.addTrick(meld);
			assertEquals(4,pile.getScore());
		});
	}

	@Test
	public void aHeartPlayedFirstShowsTheNoticeAndHoldsPlayUntilItCloses() throws Exception {
		start();
		run(()->{
			// Left plays a heart on top's club lead while hearts are unbroken; top gets 9C so it
			// has a card for its turn.
			table(screen.leftHand,"7H","top","5C");
			screen.topHand.getCards().addAll(cards("9C"));
			screen.heartsBroken=false; screen.turnSide="left";
			screen.playCard(screen.leftHand.getCards().get(0),screen.leftHand);
		});
		step(0.5f);
		assertNotNull(dialog(HeartsBrokenDialog.class));
		// At 0.5 s the notice is up and play is held with the turn still on left; 1.8 s later it
		// has closed and the turn has moved to top.
		assertTrue(screen.heartsBroken && screen.roundEnding && screen.trickPending);
		assertEquals("left",screen.turnSide);
		step(1.8f);
		assertNull(dialog(HeartsBrokenDialog.class));
		assertFalse(screen.roundEnding || screen.trickPending);
		assertEquals("top",screen.turnSide);
	}

	@Test
	public void shootingTheMoonSettlesThePilesAndTotalsOnce() throws Exception {
		start();
		run(()->{
			table(screen.leftHand,"","","");
			// Left's tricks hold all 13 hearts and QS, 26 points; shootTheMoon sets left's pile to
			// 0 and each other pile to 26.
			Meld meld=new Meld(); meld.addCards(cards("2H 3H 4H 5H 6H 7H 8H 9H TH JH QH KH AH QS"));
			screen.leftHand.addTrick(meld);
			screen.leftScore=10;screen.topScore=10;screen.rightScore=10;screen.bottomScore=10;
			screen.shootTheMoon();
			assertEquals(0,screen.leftHand.getScore());
			assertEquals(26,screen.topHand.getScore());
		});
		step(1f);
		assertNotNull(dialog(PileSelectAnimation.class));
		// From 10 each, left ends at 10-26=-16 and the others at 10+26=36.
		assertEquals(-16,screen.leftScore);
		assertEquals(36,screen.topScore);
		assertEquals(36,screen.bottomScore);
	}

	@Test
	public void aRoundAddsItsPointsOnceAndTheTargetEndsTheGameWithTheLowestWinning() throws Exception {
		start("targetScore","50");
		run(()->{
			table(screen.leftHand,"","","");
			// No seat took 26, so round points add plainly: left 45+10=55, top 30+16=46, while
			// bottom and right stay at 30 and tie for lowest.
			screen.bottomScore=30;screen.leftScore=45;screen.topScore=30;screen.rightScore=30;
			screen.leftHand.setScore(10); screen.topHand.setScore(16);
			screen.shootTheMoon();
		});
		step(1f);
		assertEquals(55,screen.leftScore);
		assertEquals(46,screen.topScore);
		assertEquals(Arrays.asList(screen.bottomHand,screen.rightHand),screen.getLowestHands());
		// 55 reaches the target of 50: the first tap shows the game-over dialog with totals
		// unchanged, and the second closes it, resets every total to 0 and gathers all 52 cards
		// into the deck.
		tap(360,330);
		step(1f);
		assertTrue(dialog(PileSelectAnimation.class).gameOver);
		assertEquals(55,screen.leftScore);
		tap(360,330);
		step(1f);
		assertNull(dialog(PileSelectAnimation.class));
		assertEquals(0,screen.leftScore+screen.topScore+screen.bottomScore+screen.rightScore);
		assertFalse(screen.roundEnding);
		assertEquals(52,screen.deck.getCards().size());
	}
}

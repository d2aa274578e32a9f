/*
 * Drives a headless game through its screen: each test starts it, optionally with a setting name
 * and value, then feeds taps, drags and time steps and waits with until for screen flags before
 * checking hands, selections, trick history and scores. The tests cover the first-launch dialogs
 * and deal, the three-card pass, one dragged trick, and a whole round with the next deal.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import org.junit.Test;

/**
 * The table's jobs: start and deal, pass, play a trick, finish a round and a game, and the rules they rest on.
 */
public class TableTest extends HeadlessGame {
	@Test
	public void firstLaunchAsksLanguageThenHowToPlayThenDeals() throws Exception {
		start("firstLaunch","true");
		assertNotNull(dialog(LanguageDialog.class));
		tap(360,710);
		step(0.5f);
		assertEquals(Language.PORTUGUESE,game.getLanguage());
		assertNotNull(dialog(HowToPlayScreen.class));
		tap(585,1015);
		// Waits, for at most 15, until the pass phase begins.
		until(()->screen.passPhase,15);
		HashSet<Card> all=new HashSet<>();
		for(Pile p:new Pile[] {screen.bottomHand,screen.leftHand,screen.topHand,screen.rightHand}) {
			assertEquals(13,p.getCards().size());
			all.addAll(p.getCards());
		}
		// Four hands of 13 give 52 distinct cards only if no card was dealt twice.
		assertEquals(52,all.size());
		// The hand must already be in the order sortCards gives, so sorting a copy changes
		// nothing.
		ArrayList<Card> sorted=new ArrayList<>(screen.bottomHand.getCards());
		screen.bottomHand.sortCards(sorted);
		assertEquals(sorted,screen.bottomHand.getCards());
		for(Card c:screen.bottomHand.getCards()) assertFalse(c.isFaceDown());
		assertFalse(game.isFirstLaunch());
	}

	@Test
	public void passingTakesExactlyThreeAndGoesRoundTheRing() throws Exception {
		start();
		until(()->screen.passPhase && screen.dealt,15);
		ArrayList<Card> hand=new ArrayList<>(screen.bottomHand.getCards());
		// Taps hit each card 10 right of and 100 above its origin; card 1 is tapped twice, and
		// afterwards exactly two cards stay selected, card 2 not among them.
		for(int i:new int[] {0,1,2,3,1}) tap(hand.get(i).getX()+10,hand.get(i).getY()+100);
		// Selecting a card must not reorder the hand.
		assertEquals(names(hand),names(screen.bottomHand.getCards()));
		assertEquals(2,screen.selectedCards.size());
		assertFalse(hand.get(2).isSelected());
		// Confirming with only two cards selected must leave the pass phase on.
		tap(360,620);
		assertTrue(screen.passPhase);
		tap(hand.get(2).getX()+10,hand.get(2).getY()+100);
		tap(360,620);
		// Cards 0, 2 and 3 go to the left hand.
		for(Card c:new Card[] {hand.get(0),hand.get(2),hand.get(3)}) assertTrue(screen.leftHand.getCards().contains(c));
		until(()->screen.dealComplete,10);
		assertFalse(screen.passPhase);
		int kept=0;
		for(Card c:screen.bottomHand.getCards()) { assertFalse(c.isFaceDown()); if(hand.contains(c)) kept++; }
		assertEquals(13,screen.bottomHand.getCards().size());
		// Three of the 13 cards left the hand, so at least 13 − 3 = 10 of the original cards
		// remain.
		assertTrue(kept>=10);
		for(Pile p:new Pile[] {screen.leftHand,screen.topHand,screen.rightHand}) assertEquals(13,p.getCards().size());
		// Whoever holds the two of clubs takes the first turn.
		assertEquals(screen.findTwoOfClubsSide(),screen.turnSide);
	}

	/** Drags the card from where it lies to a world point and lets go there. */
	void drag(Card card,int x,int y) throws Exception {
		float fromX=card.getX()+10,fromY=card.getY()+100;
		// The y values go through 1280 − y, so the world point is turned into a screen point
		// counted from the top.
		run(()->{ screen.touchDown((int)fromX,(int)(1280-fromY),0,0); screen.touchDragged(x,1280-y,0); screen.touchUp(x,1280-y,0,0); });
	}

	@Test
	public void aDraggedCardPlaysATrickThatIsKeptSeatBySeat() throws Exception {
		start("passThreeCards","false");
		until(()->screen.dealComplete,20);
		ArrayList<ArrayList<Card>> before=new ArrayList<>();
		Pile[] seats={screen.bottomHand,screen.leftHand,screen.topHand,screen.rightHand};
		for(Pile p:seats) before.add(new ArrayList<>(p.getCards()));
		until(this::playerTurn,20);
		int tricks=0;
		Card card=null;
		for(Card c:screen.bottomHand.getCards()) if(!c.isDisabled() && card==null) card=c;
		drag(card,360,1000);
		step(0.5f);
		assertTrue(screen.bottomHand.getCards().contains(card) && screen.turnReady);
		// A drop at y 1000 is refused, and the card goes back to its place in the hand at y 185.
		assertEquals(185f,card.getY(),0.01f);
		drag(card,360,560);
		// The trick is done once a new history record exists, the trick cards are cleared and the
		// turn is ready again.
		until(()->screen.moveHistory.size()>tricks && screen.trickCards.isEmpty() && screen.turnReady,15);
		MoveRecord m=screen.moveHistory.get(tricks);
		CardKey[] keys={m.bottom,m.left,m.top,m.right};
		Card winning=null;
		// Seats are compared in the record's order, bottom, left, top, right; each hand must have
		// lost exactly one card.
		for(int i=0;i<4;i++) {
			ArrayList<Card> gone=new ArrayList<>(before.get(i));
			gone.removeAll(seats[i].getCards());
			assertEquals(1,gone.size());
			assertEquals(gone.get(0).getSuit(),keys[i].suit);
			assertEquals(gone.get(0).getRank(),keys[i].rank);
			if(gone.get(0).winning) winning=gone.get(0);
		}
		assertEquals(winning.getSuit(),m.winner.suit);
		assertEquals(winning.getRank(),m.winner.rank);
	}

	@Test
	public void aWholeRoundScoresOnceAndTheNextRoundCarriesTheTotals() throws Exception {
		start("passThreeCards","false");
		// Plays the first playable card on each player turn until the round-end animation appears,
		// stopping after 60 turns at most.
		for(int i=0;i<60 && dialog(PileSelectAnimation.class)==null;i++) {
			until(()->playerTurn() || dialog(PileSelectAnimation.class)!=null,30);
			if(dialog(PileSelectAnimation.class)==null) playFirst();
		}
		assertEquals(52,screen.cardsPlayed);
		int[] round={screen.bottomHand.getScore(),screen.leftHand.getScore(),screen.topHand.getScore(),screen.rightHand.getScore()};
		int[] totals={screen.bottomScore,screen.leftScore,screen.topScore,screen.rightScore};
		int sum=0;
		for(int i=0;i<4;i++) sum+=round[i];
		// A total of 26 must equal the running totals seat by seat; any other total must be 78,
		// three times 26.
		if(sum==26) for(int i=0;i<4;i++) assertEquals(round[i],totals[i]);
		else assertEquals(78,sum);
		assertTrue(screen.roundEnding);
		// This tap ends the round and starts the next deal.
		tap(360,330);
		until(()->screen.cardsPlayed==0 && screen.dealComplete,20);
		assertNull(dialog(PileSelectAnimation.class));
		// The totals carry over into the new round, while the round score starts again at 0.
		assertEquals(totals[0],screen.bottomScore);
		assertEquals(totals[3],screen.rightScore);
		assertEquals(0,screen.bottomHand.getScore());
		assertEquals(13,screen.leftHand.getCards().size());
	}
}

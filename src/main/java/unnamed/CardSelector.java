/*
 * Picks a computer seat's card. legalCards narrows the hand by the rules, using the current trick
 * and the first-trick and hearts-broken state of the running game screen. chooseCard then takes
 * one of those cards by a few fixed plays. The hand must hold at least one card, because lowest
 * and highest read the first element.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import java.util.ArrayList;

/**
 * Chooses a computer seat's card from the table as the screen holds it: always a legal card, else plain
 * play (lead low, duck under the winning card, shed the queen of spades and hearts when void).
 */
public class CardSelector {
	public Card chooseCard(Pile hand) {
		// The screen is reached through the running application, which must be the GameContext.
		HeartsGameScreen s=((GameContext)Gdx.app.getApplicationListener()).gameScreen;
		ArrayList<Card> legal=legalCards(s,hand);
		if(s.trickCards.isEmpty()) return lowest(legal);
		// When the hand has cards of the lead suit, legalCards returns only those, so a first
		// legal card of another suit means the hand is void in it.
		if(legal.get(0).getSuit()!=s.leadSuit) {
			Card queen=hand.findCard(Card.Suit.SPADE,Card.Rank.QUEEN);
			if(queen!=null && legal.contains(queen)) return queen;
			Card high=highest(legal);
			// The highest heart beats any non-heart: legal cards K♣, 5♥ and 9♥ give 9♥.
			for(Card c:legal) if(c.getSuit()==Card.Suit.HEART && (high.getSuit()!=Card.Suit.HEART || c.getValue()>high.getValue())) high=c;
			return high;
		}
		int top=s.findHighestOfSuit(s.trickCards,s.leadSuit).getValue();
		Card under=null;
		// Takes the highest card that still loses: with a queen (12) winning so far and legal
		// cards 3, 10 and K, it picks the 10.
		for(Card c:legal) if(c.getValue()<top && (under==null || c.getValue()>under.getValue())) under=c;
		if(under!=null) return under;
		// The queen of spades still out in another hand makes a high spade a risk.
		boolean queenOut=!s.isCardUnseen(Card.Suit.SPADE,Card.Rank.QUEEN) && s.findQueenOfSpadesHand()!=hand;
		if(s.leadSuit==Card.Suit.SPADE && queenOut) return lowest(legal);
		// Here every legal card beats the trick, so the last seat to play takes the trick with its
		// highest card.
		return s.trickCards.size()==3?highest(legal):lowest(legal);
	}

	/**
	 * The 2 of clubs opens; suit is followed when possible; no hearts or queen of spades on the first trick
	 * while the hand has others; no hearts lead before they are broken unless only hearts are left.
	 */
	public ArrayList<Card> legalCards(HeartsGameScreen s,Pile hand) {
		ArrayList<Card> legal=new ArrayList<>();
		Card two=hand.findCard(Card.Suit.CLUB,Card.Rank.TWO);
		if(s.trickCards.isEmpty() && two!=null) legal.add(two);
		else if(!s.trickCards.isEmpty() && hand.countSuit(s.leadSuit)>0) legal.addAll(hand.getCardsOfSuit(s.leadSuit));
		else {
			boolean leading=s.trickCards.isEmpty();
			for(Card c:hand.getCards()) {
				boolean points=c.getSuit()==Card.Suit.HEART || !leading && c.getSuit()==Card.Suit.SPADE && c.getRank()==Card.Rank.QUEEN;
				// A heart, or the queen of spades when following, is allowed when leading after
				// hearts are broken or when following after the first trick. If that rule leaves
				// nothing, the whole hand is allowed.
				if(!points || leading && s.heartsBroken || !leading && !s.firstTrick) legal.add(c);
			}
			if(legal.isEmpty()) legal.addAll(hand.getCards());
		}
		return legal;
	}

	public Card lowest(ArrayList<Card> cards) {
		Card best=cards.get(0);
		for(Card c:cards) if(c.getValue()<best.getValue()) best=c;
		return best;
	}
	public Card highest(ArrayList<Card> cards) {
		Card best=cards.get(0);
		for(Card c:cards) if(c.getValue()>best.getValue()) best=c;
		return best;
	}
}

/*
 * Builds the 52 cards, 4 suits by 13 ranks, and shuffles them. dealCard takes from the end of the
 * list, and getCard pulls a named card out or returns null when that card is no longer in the
 * deck.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The 52 cards of a round, shuffled, face down.
 */
public class Deck {
	public ArrayList<Card> cards=new ArrayList<>();

	public Deck(GameContext game) {
		for(Card.Suit s:Card.Suit.values()) for(Card.Rank r:Card.Rank.values()) cards.add(new Card(game,s,r));
		Collections.shuffle(cards);
	}

	public ArrayList<Card> getCards() { return cards; }
	public void setPosition(float x,float y) { for(Card c:cards) c.setPosition(x,y); }
	/** Takes the top card, the one drawn last. */
	public Card dealCard() { return cards.remove(cards.size()-1); }
	/** Takes the card of that suit and rank out of the deck, for a restored game to place. */
	public Card getCard(Card.Suit suit,Card.Rank rank) {
		// Removing a card inside the loop works only because the method returns right after.
		for(Card c:cards) if(c.getSuit()==suit && c.getRank()==rank) { cards.remove(c); return c; }
		return null;
	}
}

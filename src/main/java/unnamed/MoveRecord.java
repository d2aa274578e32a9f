/*
 * Holds one trick's four cards, one per seat, and its winner as CardKey values that print as a
 * rank and a suit sign.
 */
package unnamed;

/**
 * One finished trick for the move history: each seat's card and the winning one.
 */
public class MoveRecord {
	public CardKey bottom,left,top,right,winner;
	public MoveRecord(CardKey bottom,CardKey left,CardKey top,CardKey right,CardKey winner) {
		this.bottom=bottom;this.left=left;this.top=top;this.right=right;this.winner=winner;
	}
}

/** A card by suit and rank, written as rank and suit sign (Q♠). */
class CardKey {
	public Card.Suit suit;
	public Card.Rank rank;
	public CardKey(Card.Suit suit,Card.Rank rank) { this.suit=suit;this.rank=rank; }
	/**
	 * Ranks up to 10 print as numbers and the rest by their first letter; the sign is picked by
	 * suit ordinal, so TEN of HEART prints 10♥.
	 */
	@Override
	public String toString() { return (rank.value<=10?""+rank.value:rank.name().substring(0,1))+"♣♦♥♠".charAt(suit.ordinal()); }
}

/*
 * Holds a game as one serializable graph: SavedGame points to four SavedHands, each listing
 * SavedCard cards and SavedMeld tricks, so a single object stream writes or reads the whole table.
 * With no serialVersionUID declared, Java derives one from each class's shape, so adding, removing
 * or retyping a field leaves earlier saved/data files unreadable.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A game as saved/data keeps it: the four seats, the trick on the table, the flags, the scores and whose
 * turn it is.
 */
public class SavedGame implements Serializable {
	public SavedHands bottom,left,top,right;
	public ArrayList<SavedCard> trickCards;
	public boolean dealt,passSelectionActive,firstTrick,heartsBroken,diamondJackPlayed,queenOfSpadesPlayed,menuActive,dealComplete,passPhase;
	/**
	 * The lead counters and cardsPlayed are the figures StatsDialog reads from the table; these
	 * four scores are game totals, while SavedHands.score is the round's points.
	 */
	public int bottomScore,leftScore,topScore,rightScore,clubLeads,diamondLeads,heartLeads,spadeLeads,cardsPlayed,faceVariant;
	public String leadSide,turnSide,statusText;
	/**
	 * Enums serialize by constant name, so reordering Card.Suit or Card.Rank keeps saves readable
	 * but renaming a constant does not.
	 */
	public Card.Suit leadSuit;

	public SavedGame(SavedHands bottom,SavedHands left,SavedHands top,SavedHands right) {
		this.bottom=bottom;this.left=left;this.top=top;this.right=right;
	}
}

/** A seat's hand, tricks and round points. */
class SavedHands implements Serializable {
	public ArrayList<SavedCard> cards;
	public ArrayList<SavedMeld> tricks;
	public int score;
	public SavedHands(ArrayList<SavedCard> cards,ArrayList<SavedMeld> tricks,int score) { this.cards=cards;this.tricks=tricks;this.score=score; }
}

class SavedMeld implements Serializable {
	public ArrayList<SavedCard> cards;
	public SavedMeld(ArrayList<SavedCard> cards) { this.cards=cards; }
}

class SavedCard implements Serializable {
	public Card.Rank rank;
	public Card.Suit suit;
	public boolean faceDown,disabled;
	public float x,y,rotation;
	public SavedCard(Card.Rank rank,Card.Suit suit,boolean faceDown,boolean disabled,float x,float y,float rotation) {
		this.rank=rank;this.suit=suit;this.faceDown=faceDown;this.disabled=disabled;this.x=x;this.y=y;this.rotation=rotation;
	}
}

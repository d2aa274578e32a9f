/*
 * Keeps one seat's hand and taken tricks, and adds each trick's points to score as it arrives. The
 * lookups scan the hand in order, and removeCard drops that same Card object.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * One seat: its hand, the tricks it took, and its points this round. next is the seat it passes to.
 */
public class Pile {
	public ArrayList<Card> cards=new ArrayList<>();
	public ArrayList<Meld> tricks=new ArrayList<>();
	/**
	 * addTrick only adds to this value; setScore replaces it.
	 */
	public int score;
	public Pile next;
	public String faceName;

	public ArrayList<Card> getCards() { return cards; }
	public ArrayList<Meld> getTricks() { return tricks; }
	public int getScore() { return score; }
	public void setScore(int score) { this.score=score; }
	public Pile getNext() { return next; }
	public void setNext(Pile next) { this.next=next; }
	public void addCard(Card card) { cards.add(card); }
	public void removeCard(Card card) { cards.remove(card); }

	/**
	 * Keeps the trick and adds its points: each heart 1, the queen of spades 13, and the jack of diamonds
	 * -10 when that rule is on.
	 */
	public void addTrick(Meld meld) {
		tricks.add(meld);
		// The jack rule is read each time a trick is added, so it applies from that trick on.
		boolean jackRule=((GameContext)Gdx.app.getApplicationListener()).isJackOfDiamondsEnabled();
		for(Card c:meld.getCards()) {
			// A trick of 2♥, 9♥, Q♠ and J♦ adds 1 + 1 + 13 = 15, or 5 with the jack rule on.
			if(c.getSuit()==Card.Suit.HEART) score+=1;
			else if(c.getSuit()==Card.Suit.SPADE && c.getRank()==Card.Rank.QUEEN) score+=13;
			else if(jackRule && c.getSuit()==Card.Suit.DIAMOND && c.getRank()==Card.Rank.JACK) score-=10;
		}
	}

	/** True when this seat took every heart and the queen of spades. */
	public boolean hasShotTheMoon() {
		int points=0;
		// This counts cards, not points: 13 hearts plus the queen make 14, so the jack rule cannot
		// change the answer.
		for(Meld m:tricks) for(Card c:m.getCards()) if(c.getSuit()==Card.Suit.HEART || c.getSuit()==Card.Suit.SPADE && c.getRank()==Card.Rank.QUEEN) points+=1;
		return points==14;
	}

	/** By suit, then by rank. */
	public void sortCards(ArrayList<Card> list) { list.sort(Comparator.comparing(Card::getSuit).thenComparing(Card::getValue)); }
	/**
	 * Sorts by value only; List.sort is stable, so equal ranks of different suits keep their
	 * previous order.
	 */
	public void sortByRank(ArrayList<Card> list) { list.sort(Comparator.comparing(Card::getValue)); }

	/**
	 * Builds a new list on each call just to count it.
	 */
	public int countSuit(Card.Suit suit) { return getCardsOfSuit(suit).size(); }
	public ArrayList<Card> getCardsOfSuit(Card.Suit suit) {
		ArrayList<Card> result=new ArrayList<>();
		for(Card c:cards) if(c.getSuit()==suit) result.add(c);
		return result;
	}
	public boolean hasCard(Card.Suit suit,Card.Rank rank) { return findCard(suit,rank)!=null; }
	public Card findCard(Card.Suit suit,Card.Rank rank) {
		for(Card c:cards) if(c.getSuit()==suit && c.getRank()==rank) return c;
		return null;
	}
	/** A copy of the hand from index from on. */
	public ArrayList<Card> getCardsFrom(int from) { return new ArrayList<>(cards.subList(from,cards.size())); }
}

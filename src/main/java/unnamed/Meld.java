/*
 * Holds taken cards; addAll copies the elements, so clearing the trick list later leaves the meld
 * intact.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The four cards of one taken trick.
 */
public class Meld {
	public ArrayList<Card> cards=new ArrayList<>();

	public void addCards(ArrayList<Card> trick) { cards.addAll(trick); }
	public ArrayList<Card> getCards() { return cards; }
}

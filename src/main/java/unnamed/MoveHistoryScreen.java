/*
 * Lays the history out as a grid. Seat names sit at y 930 in columns 120 apart from x 175, and
 * each trick is a row 50 lower than the last, starting at y 880.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;
import java.util.ArrayList;

/**
 * The tricks of this round, one row each: every seat's card, the winning one in gold.
 */
public class MoveHistoryScreen extends BaseDialog {
	public MoveHistoryScreen(GameContext game,ArrayList<MoveRecord> moves) {
		Language l=game.getLanguage();
		addBox(game,true);
		addLabel(game.headerFont,game.translate(l,"Move history"),360f,1010f,400f,null);
		String[] seats={"You","Left","Top","Right"};
		for(int col=0;col<4;col++) addLabel(game.labelFont,game.translate(l,seats[col]),175f+col*120f,930f,120f,null);
		for(int row=0;row<moves.size();row++) {
			MoveRecord m=moves.get(row);
			CardKey[] cards={m.bottom,m.left,m.top,m.right};
			// The winner is matched by reference, so it must be the same CardKey object as one
			// seat's key.
			for(int col=0;col<4;col++) addLabel(game.labelFont,cards[col].toString(),175f+col*120f,880f-row*50f,120f,null).setColor(cards[col]==m.winner?Color.GOLD:Color.WHITE);
		}
	}

	@Override public void onBackPressed() { hide(); }
}

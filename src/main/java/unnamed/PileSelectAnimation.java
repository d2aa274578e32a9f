/*
 * Builds the round or game result from the game screen's seats and totals, and holds play and
 * saving while it is up. On Continue it waits 0.4 seconds of game time, then restarts after a game
 * over, opens a game-over result if any total has reached the target, or deals the next round.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * The round result: each seat's points this round and its total, and who shot the moon; it holds the
 * table (roundEnding, and no save) until Continue. A round without a moon adds its points to the totals
 * here (shootTheMoon settled a moon round). Then the next round is dealt, or, once a total reaches the
 * target score, the game over result (gameOver) shows the winners and a new game starts after it.
 */
public class PileSelectAnimation extends BaseDialog {
	public GameContext game;
	public boolean gameOver;

	public PileSelectAnimation(final GameContext game,boolean gameOver,Pile moonPile) {
		this.game=game;this.gameOver=gameOver;
		HeartsGameScreen s=game.gameScreen;
		s.roundEnding=true; s.needsSave=false;
		// The game-over dialog is built after the totals were already added, so skipping here
		// keeps a round from counting twice.
		if(!gameOver && moonPile==null) {
			s.bottomScore+=s.bottomHand.getScore(); s.leftScore+=s.leftHand.getScore();
			s.topScore+=s.topHand.getScore(); s.rightScore+=s.rightHand.getScore();
		}
		Language l=game.getLanguage();
		addBox(game,false);
		addLabel(game.headerFont,game.translate(l,gameOver?"Game over":"Round result"),360f,1010f,400f,null);
		Pile[] piles={s.bottomHand,s.leftHand,s.topHand,s.rightHand};
		int[] totals={s.bottomScore,s.leftScore,s.topScore,s.rightScore};
		String[] seats={"You","Left","Top","Right"};
		for(int i=0;i<4;i++) {
			// A round line reads like "You:  5 / 42", the round's points then the total; a
			// game-over line shows only the total.
			String text=game.translate(l,seats[i])+":  "+(gameOver?"":piles[i].getScore()+" / ")+totals[i];
			if(piles[i]==moonPile) text+="\n"+game.translate(l,"Shot the moon!");
			boolean winner=gameOver && s.getLowestHands().contains(piles[i]);
			if(winner) text+="  "+game.translate(l,"Winner");
			addLabel(game.textFont,text,360f,880f-i*120f,440f,null).setColor(winner?Color.GOLD:Color.WHITE);
		}
		addButton(game,game.translate(l,"Continue"),360f,330f,new Callback() {@Override public void run() { hide(); }});
	}

	@Override
	public void hide(Action action) {
		super.hide(action);
		// Only the largest total decides: with a target of 100, totals of 98 and 104 open the
		// game-over result.
		game.runLater(0.4f,new Callback() {@Override public void run() {
			HeartsGameScreen s=game.gameScreen;
			if(gameOver) s.restartGame();
			else if(Math.max(Math.max(s.bottomScore,s.leftScore),Math.max(s.topScore,s.rightScore))>=game.getTargetScore()) new PileSelectAnimation(game,true,null).show(game.stage);
			else s.resetGame(null);
		}});
	}
}

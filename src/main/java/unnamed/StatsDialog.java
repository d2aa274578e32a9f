/*
 * Builds its text once, in the constructor, from the table screen's counters and totals, so the
 * dialog shows a snapshot that does not change while it is open.
 */
package unnamed;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * This game's figures as the table keeps them: leads per suit, cards played this round and the totals.
 * With closable it has a close button and closes on Back; onClose, when given, runs once it closes.
 */
public class StatsDialog extends BaseDialog {
	public boolean closable;
	public Callback onClose;

	public StatsDialog(GameContext game,boolean closable,Callback onClose) {
		this.closable=closable;this.onClose=onClose;
		HeartsGameScreen s=game.gameScreen;
		Language l=game.getLanguage();
		addBox(game,closable);
		addLabel(game.headerFont,game.translate(l,"Statistics"),360f,1010f,400f,null);
		// Counts come first, then a blank line, then the four game totals, each caption translated
		// into the current language.
		addLabel(game.textFont,game.translate(l,"Clubs led")+": "+s.clubLeads+"\n"+game.translate(l,"Diamonds led")+": "+s.diamondLeads
				+"\n"+game.translate(l,"Hearts led")+": "+s.heartLeads+"\n"+game.translate(l,"Spades led")+": "+s.spadeLeads
				+"\n"+game.translate(l,"Cards played")+": "+s.cardsPlayed+"\n\n"+game.translate(l,"You")+": "+s.bottomScore
				+"\n"+game.translate(l,"Left")+": "+s.leftScore+"\n"+game.translate(l,"Top")+": "+s.topScore+"\n"+game.translate(l,"Right")+": "+s.rightScore,
				360f,620f,440f,null);
	}

	/**
	 * Without closable, Back is ignored and the dialog stays until it is hidden another way.
	 */
	@Override public void onBackPressed() { if(closable) hide(); }

	@Override
	public void hide(Action action) {
		super.hide(action);
		// onClose runs right after super.hide returns, on each call to hide(Action).
		if(onClose!=null) onClose.run();
	}
}

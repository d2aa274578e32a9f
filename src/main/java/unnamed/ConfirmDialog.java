/*
 * Shows a boxed question with Yes and No. Yes hides the dialog and then runs yes; No and Back only
 * hide it.
 */
package unnamed;

/**
 * Asks before a rule change restarts the game; Yes closes it and runs yes.
 */
public class ConfirmDialog extends BaseDialog {
	public ConfirmDialog(final GameContext game,final Callback yes) {
		addBox(game,false);
		addLabel(game.headerFont,game.translate(game.getLanguage(),"The game will restart. Continue?"),360f,760f,440f,null);
		addButton(game,game.translate(game.getLanguage(),"Yes"),250f,520f,new Callback() {@Override public void run() { hide(); yes.run(); }});
		addButton(game,game.translate(game.getLanguage(),"No"),470f,520f,new Callback() {@Override public void run() { hide(); }});
	}

	@Override public void onBackPressed() { hide(); }
}

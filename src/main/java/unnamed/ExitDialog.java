/*
 * Shows a boxed question with Yes and No. Yes asks the application to exit; No and Back only hide
 * the dialog.
 */
package unnamed;

import com.badlogic.gdx.Gdx;

/**
 * Asks before leaving. Yes quits; closing the app saves the game through pause().
 */
public class ExitDialog extends BaseDialog {
	public ExitDialog(final GameContext game) {
		addBox(game,false);
		addLabel(game.headerFont,game.translate(game.getLanguage(),"Do you want to exit the game?"),360f,760f,440f,null);
		addButton(game,game.translate(game.getLanguage(),"Yes"),250f,520f,new Callback() {@Override public void run() { Gdx.app.exit(); }});
		addButton(game,game.translate(game.getLanguage(),"No"),470f,520f,new Callback() {@Override public void run() { hide(); }});
	}

	@Override public void onBackPressed() { hide(); }
}

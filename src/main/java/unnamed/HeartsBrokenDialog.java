/*
 * Shows a heart with a centred caption and sets roundEnding on the game screen while it is up. It
 * closes itself after 1.5 seconds of game time.
 */
package unnamed;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The notice that hearts are broken. Play waits (roundEnding) until it has closed by itself.
 */
public class HeartsBrokenDialog extends BaseDialog {
	public GameContext game;

	public HeartsBrokenDialog(GameContext game) {
		this.game=game;
		game.gameScreen.roundEnding=true;
		Image heart=new Image(game.atlas.findRegion("heart"));
		heart.setPosition(360f-heart.getWidth()/2f,640f-heart.getHeight()/2f);
		addActor(heart);
		addLabel(game.titleFontSmall,game.translate(game.getLanguage(),"Hearts broken!"),360f,640f,600f,null);
		game.runLater(1.5f,new Callback() {@Override public void run() { hide(); }});
	}

	/** Play goes on once the notice has faded out, when a tap reaches the table again. */
	@Override
	public void hide(Action action) {
		// Running the reset after the passed action keeps play held for the whole fade.
		super.hide(Actions.sequence(action,Actions.run(new Runnable() {@Override public void run() { game.gameScreen.roundEnding=false; }})));
	}
}

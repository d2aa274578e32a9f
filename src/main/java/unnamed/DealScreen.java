/*
 * Shows a title and a Continue button over a half-dark dimmer. Any hide, from Continue or from
 * elsewhere, runs onClose as soon as the fade starts, not after it ends.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Shown over the dimmed table when a saved game is resumed; play goes on (onClose) once it is closed.
 */
public class DealScreen extends BaseDialog {
	public GameContext game;
	public Callback onClose;

	public DealScreen(GameContext game,Callback onClose) {
		this.game=game;this.onClose=onClose;
		addLabel(game.titleFontSmall,game.translate(game.getLanguage(),"Resume game"),360f,700f,600f,null);
		addButton(game,game.translate(game.getLanguage(),"Continue"),360f,560f,new Callback() {@Override public void run() { hide(); }});
	}

	@Override
	public void draw(Batch batch,float parentAlpha) {
		// The dimmer is drawn before the dialog's actors, so it lies under them.
		game.drawDimmer(batch,0,0,720,1280,0.5f);
		super.draw(batch,parentAlpha);
	}

	@Override
	public void hide(Action action) {
		super.hide(action);
		onClose.run();
	}
}

/*
 * Builds the game's modal dialogs on libGDX's Dialog. Subclasses add a box, labels and buttons in
 * world coordinates through the helpers here, and Back or Escape goes to onBackPressed. All
 * dialogs share one window style, made when the first dialog is built. A preferred size of 720 x
 * 1280 makes a shown dialog span the whole world.
 */
package unnamed;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * The game's dialogs: a libGDX Dialog over the whole 720 x 1280 world, its actors placed by position.
 */
public class BaseDialog extends Dialog {
	/** The window style every dialog shares; the dialogs draw no title or frame of their own. */
	public static WindowStyle style;

	public BaseDialog() {
		// The first dialog built creates the shared style and later ones reuse it; its background
		// is null, so nothing is drawn behind the actors.
		super("",style==null?style=new WindowStyle(new BitmapFont(),Color.WHITE,null):style);
		setMovable(false);
		addListener(new InputListener() {
			@Override public boolean keyUp(InputEvent event,int keycode) {
				if(keycode==Input.Keys.BACK || keycode==Input.Keys.ESCAPE) onBackPressed();
				// Every key released while the dialog has focus is reported as handled, not only
				// Back and Escape.
				return true;
			}
		});
	}

	@Override public float getPrefWidth() { return 720f; }
	@Override public float getPrefHeight() { return 1280f; }
	/** Back or Escape while this dialog has the keyboard; by default the dialog stays. */
	public void onBackPressed() {}

	/** The 501 x 900 box in the middle, with a close button at its top right when closable. */
	public void addBox(GameContext game,boolean closable) {
		Image box=new Image(game.atlas.findRegion("box"));
		// 109.5 = (720 - 501) / 2 and 190 + 900 / 2 = 640, so the box is centred on the world.
		box.setPosition(109.5f,190f);
		addActor(box);
		if(!closable) return;
		Image close=new Image(game.atlas.findRegion("cross"));
		close.setPosition(550f,980f);
		close.addListener(new ClickListener() {@Override public void clicked(InputEvent event,float x,float y) { hide(); }});
		addActor(close);
	}

	/** Text wrapped to width and centred on x, y; a tap on it runs click when one is given. */
	public Label addLabel(BitmapFont font,String text,float x,float y,float width,final Callback click) {
		Label label=new Label(text,new Label.LabelStyle(font,Color.WHITE));
		// The height is read only after wrap and width are set, so it is the height of the wrapped
		// text.
		label.setWrap(true); label.setAlignment(Align.center); label.setWidth(width); label.setHeight(label.getPrefHeight());
		label.setPosition(x,y,Align.center);
		if(click!=null) label.addListener(new ClickListener() {@Override public void clicked(InputEvent event,float x,float y) { click.run(); }});
		addActor(label);
		return label;
	}

	/** A 200 x 70 button with text centred on x, y. */
	public Label addButton(GameContext game,String text,float x,float y,Callback click) {
		Label button=addLabel(game.labelFont,text,x,y,200f,click);
		// addLabel gives each label its own LabelStyle, so setting the background here changes
		// only this button.
		button.getStyle().background=game.atlas.t("button");
		// Changing the height moves the label's centre, so it is centred on x, y again.
		button.setHeight(70f); button.setPosition(x,y,Align.center);
		return button;
	}
}

/*
 * Label whose style carries its background in field c: the constructor copies c into background,
 * so c must be set before a label is built, and every label sharing the style shares that
 * background.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * scene2d Label; D0 sets the alignment. Its style a takes the background as c.
 */
public class z60 extends Label implements w50 {
	public z60(CharSequence text,a style) {
		super(text,style);
		style.background=style.c;
	}
	public void D0(int align) { setAlignment(align); }

	public static class a extends LabelStyle {
		public RegionDrawable c;
		public a(BitmapFont font,Color color) { super(font,color); }
	}
}

package unnamed;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * libGDX BitmapFont; drawAligned draws within a width with an alignment.
 */
public class d20 extends BitmapFont {
	public d20(BitmapFontData data,Array<TextureRegion> regions,boolean integer) { super(data,regions,integer); }
	public GlyphLayout drawAligned(Batch batch,CharSequence text,float x,float y,float width,int align,boolean wrap) {
		return draw(batch,text,x,y,width,align,wrap);
	}
}

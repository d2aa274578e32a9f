/*
 * Adapts an atlas region to scene2d's Drawable; the minimum size TextureRegionDrawable takes from
 * the region's pixel size is read back through a() and b().
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * An atlas region as a scene2d drawable, as GameAtlas.t gives it; a() and b() are its min width and height.
 */
public class RegionDrawable extends TextureRegionDrawable {
	public RegionDrawable(TextureRegion region) { super(region); }
	public float a() { return getMinWidth(); }
	public float b() { return getMinHeight(); }
}

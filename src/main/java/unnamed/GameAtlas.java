/*
 * Loads the texture atlas from a file and hands out its regions. t wraps a region in a new
 * RegionDrawable on every call, for use as a label background.
 */
package unnamed;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * The game's texture atlas; t gives a region as a scene2d drawable.
 */
public class GameAtlas extends TextureAtlas {
	public GameAtlas(FileHandle file) { super(file); }
	public RegionDrawable t(String name) { return new RegionDrawable(findRegion(name)); }
}

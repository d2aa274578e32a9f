package unnamed;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The game's Batch, a SpriteBatch; the stage draws with it too.
 */
public class c20 extends SpriteBatch {
}

/*
 * Plain Image that also takes the w50 short names.
 */
package unnamed;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * scene2d Image.
 */
public class w60 extends Image implements w50 {
	public w60(Drawable drawable) { super(drawable); }
}

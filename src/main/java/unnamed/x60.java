/*
 * ImageButton with the w50 short names; v1 calls setChecked, which by default also fires the
 * button's change listeners, as a tap would.
 */
package unnamed;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * scene2d ImageButton (up, down, checked); v1 sets it checked.
 */
public class x60 extends ImageButton implements w50 {
	public x60(Drawable up,Drawable down,Drawable checked) { super(up,down,checked); }
	public void v1(boolean checked) { setChecked(checked); }
}

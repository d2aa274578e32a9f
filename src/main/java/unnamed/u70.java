package unnamed;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * scene2d ClickListener; l is clicked.
 */
public abstract class u70 extends ClickListener {
	public abstract void l(a60 event,float x,float y);

	@Override
	public void clicked(InputEvent event,float x,float y) { l(new a60(event),x,y); }
}

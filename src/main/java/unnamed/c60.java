package unnamed;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * scene2d Stage.
 */
public class c60 extends Stage {
	public c60(Viewport viewport,Batch batch) { super(viewport,batch); }
}

package unnamed;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * The scene2d InputEvent a click hands on; g() stops it.
 */
public class a60 {
	public final InputEvent event;
	public a60(InputEvent event) { this.event=event; }
	public void g() { event.stop(); }
}

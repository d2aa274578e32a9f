/*
 * Default methods cast this to Actor and forward to scene2d, so implementing classes need no code
 * of their own; a non-Actor implementer fails with ClassCastException on its first call.
 */
package unnamed;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;

/**
 * A scene2d Actor under the short names the settings dialog calls; each actor class below implements it.
 */
public interface w50 {
	default void h0(float x,float y) { ((Actor)this).setPosition(x,y); }
	/**
	 * align picks which point of the actor lands at (x, y), such as Align.center.
	 */
	default void i0(float x,float y,int align) { ((Actor)this).setPosition(x,y,align); }
	default void l0(float width,float height) { ((Actor)this).setSize(width,height); }
	default void f0(int align) { ((Actor)this).setOrigin(align); }
	default void j0(float scale) { ((Actor)this).setScale(scale); }
	default float K() { return ((Actor)this).getWidth(); }
	default float x() { return ((Actor)this).getHeight(); }
	default float L() { return ((Actor)this).getX(); }
	default float N() { return ((Actor)this).getY(); }
	/**
	 * Right is x plus width, and top is y plus height.
	 */
	default float C() { return ((Actor)this).getRight(); }
	default float H() { return ((Actor)this).getTop(); }
	/**
	 * Returns false when that listener was already added.
	 */
	default boolean l(EventListener listener) { return ((Actor)this).addListener(listener); }
	default void j(Action action) { ((Actor)this).addAction(action); }
}

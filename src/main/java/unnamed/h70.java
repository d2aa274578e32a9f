/*
 * Group that also takes the w50 short names; x0 casts its argument to Actor, so any w50 that is
 * not an Actor throws ClassCastException.
 */
package unnamed;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * scene2d Group; N0 sets transform, x0 adds an actor.
 */
public class h70 extends Group implements w50 {
	public void N0(boolean transform) { setTransform(transform); }
	public void x0(w50 actor) { addActor((Actor)actor); }
}

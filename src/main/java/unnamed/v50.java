package unnamed;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

/**
 * A scene2d Action: the given actions one after another.
 */
public class v50 extends SequenceAction {
	public v50(Action... actions) { for(Action a:actions) addAction(a); }
}

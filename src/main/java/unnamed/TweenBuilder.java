/*
 * Lets timelines and delays carry a plain callback: mark() builds an empty tween with START as its
 * trigger, and the empty overrides leave no values to set and no target to match.
 */
package unnamed;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * The engine's Tween.mark(): a tween with no target, used for its delay and callback. It has no length,
 * so its callback runs at START: after a delay the engine can end a zero-length step backwards on float
 * rounding and never reach COMPLETE.
 */
public class TweenBuilder extends BaseTween<TweenBuilder> {
	public static TweenBuilder mark() {
		TweenBuilder t=new TweenBuilder(); t.reset();
		return t.setCallbackTriggers(TweenCallback.START);
	}
	@Override protected void forceStartValues() {}
	@Override protected void forceEndValues() {}
	/**
	 * With no target, TweenManager's killTarget never stops it; killAll or killing the tween
	 * itself does.
	 */
	@Override protected boolean containsTarget(Object target) { return false; }
	@Override protected boolean containsTarget(Object target,int tweenType) { return false; }
}

package unnamed;

/**
 * The engine's Tween.mark(): a tween with no target, used for its delay and callback.
 */
public class TweenBuilder extends Tween<TweenBuilder> {
	public static TweenBuilder mark() {
		TweenBuilder t=new TweenBuilder(); t.reset();
		return t;
	}
	@Override protected void forceStartValues() {}
	@Override protected void forceEndValues() {}
	@Override protected boolean containsTarget(Object target) { return false; }
	@Override protected boolean containsTarget(Object target,int tweenType) { return false; }
}

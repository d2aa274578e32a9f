package unnamed;

import aurelienribon.tweenengine.BaseTween;

/**
 * The engine's callback, called with the Tween it was set on.
 */
public interface TweenCallback extends aurelienribon.tweenengine.TweenCallback {
	void onEvent(int type,Tween<?> source);

	@Override
	default void onEvent(int type,BaseTween<?> source) { onEvent(type,(Tween<?>)source); }
}

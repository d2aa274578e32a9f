package unnamed;

import aurelienribon.tweenengine.BaseTween;

/**
 * The tween engine's BaseTween under the name the callbacks are written with.
 */
public abstract class Tween<T> extends BaseTween<T> {
}

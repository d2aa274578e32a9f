package unnamed;

import com.badlogic.gdx.InputProcessor;

/**
 * libGDX's InputProcessor as it was when scrolled took one int; the two-axis call is handed on to it.
 */
public interface InputListener extends InputProcessor {
	boolean scrolled(int amount);

	@Override
	default boolean scrolled(float amountX, float amountY) { return scrolled((int)amountY); }
}

package unnamed;

import com.badlogic.gdx.Screen;

/**
 * libGDX's Screen under the name the table uses; a screen that holds nothing to free needs no dispose.
 */
public interface AppScreen extends Screen {
	@Override
	default void dispose() {}
}

package unnamed;

import com.badlogic.gdx.Gdx;

/**
 * libGDX's Gdx under the name the table uses (App.files, App.input).
 */
public class App extends Gdx {
}

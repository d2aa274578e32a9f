/*
 * Opens a 450 x 800 desktop window, the same 9:16 shape as the 720 x 1280 world, and runs the game
 * in it with DesktopServices.
 */
package unnamed;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in a desktop window of 9:16, with the desktop stand-in for the outside services.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config=new Lwjgl3ApplicationConfiguration();
		config.setTitle("Hearts");
		config.setWindowedMode(450,800);
		new Lwjgl3Application(new GameContext(new DesktopServices()),config);
	}
}

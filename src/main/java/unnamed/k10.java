package unnamed;

import com.badlogic.gdx.graphics.Color;

/**
 * libGDX Color; l reads a hex colour.
 */
public class k10 extends Color {
	public static Color l(String hex) { return valueOf(hex); }
}

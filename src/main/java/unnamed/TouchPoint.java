package unnamed;

import com.badlogic.gdx.math.Vector3;

/**
 * libGDX's Vector3, as a touch point to unproject.
 */
public class TouchPoint extends Vector3 {
}

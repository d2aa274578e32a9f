package unnamed;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * scene2d Actions: f and g move to (at once, over d), p scales to, n runs, r, s and t run 2, 3 or 4 in sequence.
 */
public class e60 {
	public static v50 f(float x,float y) { return new v50(Actions.moveTo(x,y)); }
	public static v50 g(float x,float y,float d) { return new v50(Actions.moveTo(x,y,d)); }
	public static v50 p(float x,float y,float d) { return new v50(Actions.scaleTo(x,y,d)); }
	public static v50 n(Runnable r) { return new v50(Actions.run(r)); }
	public static v50 r(v50 a,v50 b) { return new v50(a,b); }
	public static v50 s(v50 a,v50 b,v50 c) { return new v50(a,b,c); }
	public static v50 t(v50 a,v50 b,v50 c,v50 d) { return new v50(a,b,c,d); }
}

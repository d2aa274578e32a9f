/*
 * Maps the tween engine's type codes to Sprite reads and writes: getValues fills the start values
 * and returns how many it filled, and setValues applies the interpolated ones.
 */
package unnamed;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Lets the tween engine move, turn, scale and fade sprites and cards.
 */
public class SpriteAccessor implements TweenAccessor<Sprite> {
	public static final int POSITION=0,POSITION_ROTATION=1,SCALE=2,ALPHA=3;

	@Override
	public int getValues(Sprite s,int type,float[] v) {
		if(type==SCALE) { v[0]=s.getScaleX(); return 1; }
		if(type==ALPHA) { v[0]=s.getColor().a; return 1; }
		// Rotation is written even for POSITION, so the engine's buffer must hold three floats;
		// returning 2 keeps rotation out of the tween.
		v[0]=s.getX(); v[1]=s.getY(); v[2]=s.getRotation();
		return type==POSITION?2:3;
	}

	@Override
	public void setValues(Sprite s,int type,float[] v) {
		if(type==SCALE) s.setScale(v[0]);
		else if(type==ALPHA) s.setAlpha(v[0]);
		else {
			s.setPosition(v[0],v[1]);
			if(type==POSITION_ROTATION) s.setRotation(v[2]);
		}
	}
}

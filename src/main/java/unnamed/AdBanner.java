/*
 * Draws an ad icon as a background sprite with a frame sprite kept centred over it. The frame's
 * alpha is tweened on the given TweenManager, so the frame pulses only while that manager is being
 * updated.
 */
package unnamed;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * The ad icon on the table: its background with a frame that pulses over it.
 */
public class AdBanner extends Sprite {
	public Sprite frame;

	public AdBanner(Sprite background,Sprite frame) { super(background); this.frame=frame; }

	/**
	 * Every move re-centres the frame: a background 100 wide with a frame 80 wide puts the frame
	 * 10 to the right of x.
	 */
	@Override
	public void setPosition(float x,float y) { super.setPosition(x,y); frame.setPosition(x+(getWidth()-frame.getWidth())/2f,y+(getHeight()-frame.getHeight())/2f); }

	/** The frame fades out and back, again and again, delay seconds apart. */
	public void startAnimation(float delay,TweenManager manager) { Tween.to(frame,SpriteAccessor.ALPHA,0.6f).target(0.3f).repeatYoyo(Tween.INFINITY,delay).start(manager); }

	@Override
	public void draw(Batch batch) { super.draw(batch); frame.draw(batch); }
}

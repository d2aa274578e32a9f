/*
 * Draws the shuffle frames at a set spot with a fade, keeping its own clock: each draw adds the
 * frame delta to stateTime, so it advances only while drawn, and restart() rewinds it.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import java.util.ArrayList;

/**
 * The shuffle frames, played in place in the middle of the table while the deck is shuffled.
 */
public class ShuffleAnimation extends Animation<TextureRegion> {
	public float x,y,alpha=1f,stateTime;

	public ShuffleAnimation(float frameDuration,ArrayList<TextureRegion> frames) { super(frameDuration,frames.toArray(new TextureRegion[0])); }

	public void setPosition(float x,float y) { this.x=x;this.y=y; }
	/**
	 * Size comes from the first frame, so the frames should share one size and the list must not
	 * be empty.
	 */
	public float getWidth() { return getKeyFrames()[0].getRegionWidth(); }
	public float getHeight() { return getKeyFrames()[0].getRegionHeight(); }
	public void setAlpha(float alpha) { this.alpha=alpha; }
	public void restart() { stateTime=0f; }

	public void draw(Batch batch) {
		stateTime+=Gdx.graphics.getDeltaTime();
		batch.setColor(1f,1f,1f,alpha); batch.draw(getKeyFrame(stateTime),x,y); batch.setColor(1f,1f,1f,1f);
	}
}

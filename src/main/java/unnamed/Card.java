/*
 * A card sprite with a suit, a rank, face and back regions from the atlas, and flags that change
 * how it draws. Moves are tweens on the shared TweenManager, and their optional callback runs when
 * the tween completes.
 */
package unnamed;

import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

/**
 * One playing card, a 145 x 217 sprite showing its face or the back. A disabled card is drawn grey, the
 * card that won a trick gold, and a card selected for passing stands 40 higher.
 */
public class Card extends Sprite {
	public enum Suit { CLUB,DIAMOND,HEART,SPADE }
	public enum Rank {
		/**
		 * Aces rank high, at 14.
		 */
		TWO(2),THREE(3),FOUR(4),FIVE(5),SIX(6),SEVEN(7),EIGHT(8),NINE(9),TEN(10),JACK(11),QUEEN(12),KING(13),ACE(14);
		public final int value;
		Rank(int value) { this.value=value; }
	}

	public GameContext game;
	public Suit suit;
	public Rank rank;
	public TextureRegion face,back;
	public boolean faceDown,disabled,selected,winning;

	public Card(GameContext game,Suit suit,Rank rank) {
		super(game.atlas.findRegion("back"));
		this.game=game;this.suit=suit;this.rank=rank;
		// The face region is named from the suit and the value, so the queen of spades reads
		// spade_12. A card starts on the back region, which matches faceDown.
		face=game.atlas.findRegion(suit.name().toLowerCase()+"_"+rank.value);back=game.atlas.findRegion("back");
		faceDown=true;
	}

	public Suit getSuit() { return suit; }
	public Rank getRank() { return rank; }
	public int getValue() { return rank.value; }
	public boolean isFaceDown() { return faceDown; }
	public void setFaceDown(boolean down) { faceDown=down; setRegion(down?back:face); }
	public boolean isDisabled() { return disabled; }
	public void setDisabled(boolean off) { disabled=off; }
	public boolean isSelected() { return selected; }
	/**
	 * The 40 shift is applied only when the state changes, so calling this twice with the same
	 * value moves the card once.
	 */
	public void setSelected(boolean on) { if(on!=selected) translateY(on?40f:-40f); selected=on; }
	public void setWinning(boolean won) { winning=won; }
	public Rectangle getBounds() { return getBoundingRectangle(); }

	public void moveTo(float duration,float x,float y,Callback done) { start(Tween.to(this,SpriteAccessor.POSITION,duration).target(x,y),done); }
	public void moveAndRotate(float duration,float x,float y,float rotation,Callback done) {
		start(Tween.to(this,SpriteAccessor.POSITION_ROTATION,duration).target(x,y,rotation),done);
	}
	public void start(Tween tween,final Callback done) {
		// With no callback the tween runs with none attached; with one, done runs once the tween
		// completes.
		if(done!=null) tween.setCallback((type,source)->done.run());
		tween.start(game.tweenManager);
	}

	@Override
	public void draw(Batch batch) {
		// The colour is set on every draw, and disabled takes priority over winning, so a disabled
		// winning card is grey.
		setColor(disabled?Color.GRAY:winning?Color.GOLD:Color.WHITE);
		super.draw(batch);
	}
}

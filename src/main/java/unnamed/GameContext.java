/*
 * Owns everything the game shares. create loads preferences, texts, the atlas, fonts, sounds and
 * then the game screen, in that order. Each frame, render advances the tweens, draws the screen,
 * then the stage, then a toast. Settings are read from Preferences and flushed on every call, with
 * nothing cached. Ads, sharing, rating and event logging go to the Services given by the launcher,
 * and the ad checks decide whether a deal waits for an interstitial.
 */
package unnamed;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import java.util.HashMap;

/**
 * The game: batch, camera, stage, atlas, fonts, tweens, texts, sounds, the settings kept in Preferences,
 * and the outside services the launcher hands in. Everything is laid out on a 720 x 1280 world.
 */
public class GameContext extends Game {
	public final Services services;
	public SpriteBatch batch;
	public OrthographicCamera camera;
	public Stage stage;
	public GameAtlas atlas;
	public BitmapFont textFont,labelFont,nameFont,headerFont,titleFontLarge,titleFontMedium,titleFontSmall,titleFontTiny;
	public TweenManager tweenManager;
	public HeartsGameScreen gameScreen;
	public Preferences prefs;
	/** Each key's texts, in the order of Language: the English key first. */
	public HashMap<String,String[]> texts=new HashMap<>();
	public Sound dealSound,trickSound,cardSound,passSound,clickSound;
	public Music music;
	/**
	 * A toast shows while toastTime is above zero, and render counts it down by frame time.
	 */
	public String toastText;
	public float toastTime;

	public GameContext(Services services) { this.services=services; }

	@Override
	public void create() {
		prefs=Gdx.app.getPreferences("hearts");
		String all=Gdx.files.internal("texts.tsv").readString("UTF-8");
		// Each row needs a column for every Language, because translate reads t[ordinal] with no
		// bound check.
		for(String line:all.trim().split("\n")) { String[] t=line.split("\t"); texts.put(t[0],t); }
		batch=new SpriteBatch();
		camera=new OrthographicCamera();
		// The stage shares the screen's batch and camera, so the dialogs and the table use one 720
		// x 1280 projection.
		stage=new Stage(new StretchViewport(720,1280,camera),batch);
		tweenManager=new TweenManager();
		// This must be registered before the first Sprite tween starts.
		Tween.registerAccessor(Sprite.class,new SpriteAccessor());
		atlas=new GameAtlas(Gdx.files.internal("hearts.atlas"));
		FreeTypeFontGenerator generator=new FreeTypeFontGenerator(Gdx.files.internal("DejaVuSans.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter p=new FreeTypeFontGenerator.FreeTypeFontParameter();
		// Every language name is added to the text of the texts file, so the fonts can show the
		// native names in the language list.
		for(Language l:Language.values()) all+=l.label;
		// Duplicate code points are dropped, so each needed glyph is generated once; the suit
		// signs are added for the move history.
		p.characters=(FreeTypeFontGenerator.DEFAULT_CHARS+"♣♦♥♠"+all).codePoints().distinct().collect(StringBuilder::new,StringBuilder::appendCodePoint,StringBuilder::append).toString();
		p.minFilter=p.magFilter=Texture.TextureFilter.Linear;
		// The sizes map in order to the fonts below: textFont 28, labelFont 26, nameFont 30,
		// headerFont 32, then the title fonts 64, 54, 46 and 38.
		int[] sizes={28,26,30,32,64,54,46,38};
		BitmapFont[] fonts=new BitmapFont[sizes.length];
		for(int i=0;i<sizes.length;i++) { p.size=sizes[i]; fonts[i]=generator.generateFont(p); }
		// The generator is freed once all eight fonts are made.
		generator.dispose();
		textFont=fonts[0];labelFont=fonts[1];nameFont=fonts[2];headerFont=fonts[3];
		titleFontLarge=fonts[4];titleFontMedium=fonts[5];titleFontSmall=fonts[6];titleFontTiny=fonts[7];
		dealSound=Gdx.audio.newSound(Gdx.files.internal("sounds/deal.wav"));
		trickSound=Gdx.audio.newSound(Gdx.files.internal("sounds/trick.wav"));
		cardSound=Gdx.audio.newSound(Gdx.files.internal("sounds/card.wav"));
		passSound=Gdx.audio.newSound(Gdx.files.internal("sounds/pass.wav"));
		clickSound=Gdx.audio.newSound(Gdx.files.internal("sounds/click.wav"));
		music=Gdx.audio.newMusic(Gdx.files.internal("sounds/music.wav"));
		music.setLooping(true);
		// The screen is made last, after every field above is set.
		gameScreen=new HeartsGameScreen(this);
		setScreen(gameScreen);
	}

	/**
	 * Moves the tweens on, draws the screen into the batch (the screen draws without begin/end), then the
	 * stage, then any toast above both.
	 */
	@Override
	public void render() {
		float delta=Gdx.graphics.getDeltaTime();
		// Tweens, and with them the runLater callbacks, advance before drawing, so a callback's
		// changes show in the same frame.
		tweenManager.update(delta);
		ScreenUtils.clear(0,0,0,1);
		camera.update(); batch.setProjectionMatrix(camera.combined);
		batch.begin(); super.render(); batch.end();
		stage.act(delta); stage.draw();
		// The toast is drawn after the stage, so it appears above any dialog, and it opens its own
		// begin and end.
		if(toastTime>0) {
			toastTime-=delta;
			batch.begin(); drawDimmer(batch,60,240,600,100,0.7f);
			// The text wraps at 580 and is centred in the 600-wide box at x 60, leaving 10 on each
			// side.
			textFont.setColor(Color.WHITE); textFont.draw(batch,toastText,70,305,580,Align.center,true);
			batch.end();
		}
	}

	@Override
	public void resize(int width,int height) {
		stage.getViewport().update(width,height,true);
		super.resize(width,height);
	}

	public String translate(Language language,String key) {
		String[] t=texts.get(key);
		// A key with no row is shown as it is, so an untranslated text still appears.
		// translate(SPANISH, "Yes") reads column 3.
		return t==null?key:t[language.ordinal()];
	}

	/**
	 * The language is stored by its enum name; with nothing stored, it is English.
	 */
	public Language getLanguage() { return Language.valueOf(prefs.getString("language",Language.ENGLISH.name())); }
	/**
	 * Each setter flushes at once, so a change is kept even if the app stops right after.
	 */
	public void setLanguage(Language language) { prefs.putString("language",language.name()).flush(); }
	public boolean isFirstLaunch() { return prefs.getBoolean("firstLaunch",true); }
	public void setFirstLaunch(boolean on) { prefs.putBoolean("firstLaunch",on).flush(); }
	public boolean isMusicEnabled() { return prefs.getBoolean("music",true); }
	public void setMusicEnabled(boolean on) { prefs.putBoolean("music",on).flush(); }
	public boolean isSoundEnabled() { return prefs.getBoolean("sound",true); }
	public void setSoundEnabled(boolean on) { prefs.putBoolean("sound",on).flush(); }
	public boolean isVibrationEnabled() { return prefs.getBoolean("vibration",true); }
	public void setVibrationEnabled(boolean on) { prefs.putBoolean("vibration",on).flush(); }
	/**
	 * The defaults are a target of 100, the pass rule on, the jack rule off, and not ad-free.
	 */
	public int getTargetScore() { return prefs.getInteger("targetScore",100); }
	public void setTargetScore(int score) { prefs.putInteger("targetScore",score).flush(); }
	public boolean isPassThreeCardsEnabled() { return prefs.getBoolean("passThreeCards",true); }
	public void setPassThreeCardsEnabled(boolean on) { prefs.putBoolean("passThreeCards",on).flush(); }
	public boolean isJackOfDiamondsEnabled() { return prefs.getBoolean("jackOfDiamonds",false); }
	public void setJackOfDiamondsEnabled(boolean on) { prefs.putBoolean("jackOfDiamonds",on).flush(); }
	public boolean isAdFree() { return prefs.getBoolean("adFree",false); }

	/**
	 * Runs the callback after delay seconds of game time.
	 */
	public void runLater(float delay,final Callback callback) {
		// The callback runs inside tweenManager.update during render, so it follows game time and
		// waits whenever updates stop.
		TweenBuilder.mark().delay(delay).setCallback(new TweenCallback() {@Override public void onEvent(int type,BaseTween<?> source) { callback.run(); }}).start(tweenManager);
	}

	public void playDealSound() { play(dealSound); }
	public void playTrickSound() { play(trickSound); }
	public void playCardSound() { play(cardSound); }
	public void playPassSound() { play(passSound); }
	public void playClickSound() { play(clickSound); }
	/**
	 * The setting is read at each play, so turning sound off takes effect at once; stopMusic
	 * ignores the setting.
	 */
	public void play(Sound sound) { if(isSoundEnabled()) sound.play(); }
	public void startMusic() { if(isMusicEnabled()) music.play(); }
	public void stopMusic() { music.stop(); }

	public void showToast(String text) { toastText=text; toastTime=2f; }

	public void onPlayerTurn() { if(isVibrationEnabled()) Gdx.input.vibrate(100); }
	public void onGameResumed() { logEvent("GAME_RESUMED",true); }
	public void onDialogOpened() { logEvent("DIALOG_OPENED",true); }
	/** Back reaches the table (keyUp) instead of leaving the app. */
	public void prepareScreen() { Gdx.input.setCatchKey(Input.Keys.BACK,true); }
	public void screenShown() { startMusic(); }

	/** A deal may start at once unless an interstitial ad is to be shown first. */
	public boolean canStartDeal() { return isAdFree() || !services.interstitialReady(); }
	/** Shows a ready interstitial, then runs after; with none to show, runs after only when runIfNone. */
	public void showInterstitialAd(boolean runIfNone,Callback after) {
		// With ads on and an interstitial ready, the services show it and run after. Being ad-free
		// counts the same as having no interstitial ready.
		if(!canStartDeal()) services.showInterstitial(after);
		else if(runIfNone) after.run();
	}
	/**
	 * No native ad is requested once the game is ad-free.
	 */
	public Object getNativeAd() { return isAdFree()?null:services.nativeAd(); }
	public void openNativeAd() { services.openNativeAd(); }
	public void buyNoAds() {
		// adFree is stored only when the services call back, so ads stay on until the purchase is
		// reported.
		services.buyNoAds(new Callback() {@Override public void run() { prefs.putBoolean("adFree",true).flush(); }});
	}
	public void logEvent(String name,boolean flag) { services.logEvent(name,flag); }
	public void shareApp() { services.open("share",false,null); }
	public void showRateUs(boolean flag) { services.open("rate",flag,null); }
	public void showPrivacyPolicy(boolean flag,Callback closed) { services.open("privacy",flag,closed); }

	/** The press motion of a table button (shrink and back), then done. */
	public void animateButton(Sprite button,final Callback done) {
		// The button shrinks to 0.85 in 0.1 s and one yoyo repeat brings it back, 0.2 s in all;
		// done runs when the whole tween completes.
		Tween.to(button,SpriteAccessor.SCALE,0.1f).target(0.85f).repeatYoyo(1,0f).setCallback((type,source)->done.run()).start(tweenManager);
	}
	/** The press motion of a dialog button, then done. */
	public void pressButton(Actor button,Callback done) { button.addAction(Actions.sequence(Actions.scaleTo(0.85f,0.85f,0.1f),Actions.scaleTo(1f,1f,0.1f),Actions.run(done))); }

	public float textWidth(BitmapFont font,String text) { return new GlyphLayout(font,text).width; }

	public void showLanguageSelection(LanguageListener listener) { new LanguageDialog(this,listener).show(stage); }

	/** Darkens the area under a dialog. */
	public void drawDimmer(Batch batch,float x,float y,float width,float height,float alpha) {
		// The batch colour is reset to white afterwards, so later draws are not tinted; the batch
		// must already be begun.
		batch.setColor(0,0,0,alpha); batch.draw(atlas.findRegion("bg"),x,y,width,height); batch.setColor(Color.WHITE);
	}
}

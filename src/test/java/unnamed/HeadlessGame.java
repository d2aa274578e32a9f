/*
 * Drives the real game from the test thread: start writes the preferences, mocks GL and graphics
 * and launches GameContext, and every other helper posts its work to the app thread through run
 * and waits for it. Time holds still between calls because the mocked delta is dt, which is zero
 * outside step and until, so frames the backend draws on its own move nothing that runs on the
 * frame delta. tap and key feed input through a stage-then-screen multiplexer, as the game's input
 * does.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;

/**
 * Runs the game as the launcher does, on the headless backend with a mocked GL, in a 720 x 1280 window.
 * Game time moves only in step/until, frame by frame on the app thread. saved/ lies in target/ (the
 * tests' working directory); the settings in a test folder of their own; both are removed after.
 */
public class HeadlessGame {
	/**
	 * Must match config.preferencesDirectory below, so the file start writes is the one the game's
	 * preferences read.
	 */
	static final File PREFS=new File(System.getProperty("user.home"),".prefs-hearts-test/hearts");
	static final File SAVE=new File("saved/data");
	static volatile float dt;
	GameContext game;
	HeartsGameScreen screen;
	DesktopServices services;
	HeadlessApplication app;

	/** Starts the game after writing the given settings (key, value, ...); the first launch is over unless they say. */
	void start(String... settings) throws Exception {
		Properties p=new Properties();
		p.setProperty("firstLaunch","false");
		// Settings come in key, value pairs after the default, so a test can set firstLaunch back;
		// an odd count throws ArrayIndexOutOfBoundsException.
		for(int i=0;i<settings.length;i+=2) p.setProperty(settings[i],settings[i+1]);
		PREFS.getParentFile().mkdirs();
		try(FileOutputStream out=new FileOutputStream(PREFS)) { p.storeToXML(out,null); }
		GL20 gl=mock(GL20.class);
		// Shader and program handles are 1, and the compile and link status queries report
		// success, so shader setup passes; every other GL call does nothing and returns defaults.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(i->((IntBuffer)i.getArgument(2)).put(0,1)).when(gl).glGetShaderiv(anyInt(),eq(GL20.GL_COMPILE_STATUS),any());
		doAnswer(i->((IntBuffer)i.getArgument(2)).put(0,1)).when(gl).glGetProgramiv(anyInt(),eq(GL20.GL_LINK_STATUS),any());
		Gdx.gl=Gdx.gl20=gl;
		HeadlessApplicationConfiguration config=new HeadlessApplicationConfiguration();
		config.preferencesDirectory=".prefs-hearts-test/";
		game=new GameContext(services=spy(new DesktopServices()));
		app=new HeadlessApplication(game,config);
		Graphics graphics=mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(720);
		when(graphics.getHeight()).thenReturn(1280);
		when(graphics.getDeltaTime()).thenAnswer(i->dt);
		// Installed after the app is built, over the backend's own graphics, so the game sees a
		// 720 x 1280 screen and this class's delta.
		Gdx.graphics=graphics;
		run(()->game.resize(720,1280));
		screen=game.gameScreen;
	}

	/** Ends the app; keepSave leaves saved/data for the next start. */
	void stop(boolean keepSave) throws Exception {
		if(app==null) return;
		run(()->screen.needsSave=false);
		app.exit();
		// Waits up to 10 s for the backend's loop thread, found by its name, so the next start
		// does not overlap it.
		for(Thread t:Thread.getAllStackTraces().keySet()) if(t.getName().equals("HeadlessApplication")) t.join(10000);
		app=null;
		if(!keepSave) SAVE.delete();
	}

	@After
	public void tearDown() throws Exception {
		stop(false);
		PREFS.delete();
	}

	void run(Runnable r) throws Exception {
		CountDownLatch done=new CountDownLatch(1);
		Throwable[] error={null};
		// Any throwable is caught and the latch always counts down, so a failure on the app thread
		// comes back here as an AssertionError instead of stopping the loop.
		app.postRunnable(()->{ try { r.run(); } catch(Throwable t) { error[0]=t; } done.countDown(); });
		assertTrue(done.await(60,TimeUnit.SECONDS));
		if(error[0]!=null) throw new AssertionError(error[0]);
	}

	/** Moves game time on in frames of 1/20 s until the condition holds; fails after seconds. */
	void until(BooleanSupplier condition,float seconds) throws Exception {
		boolean[] met={false};
		run(()->{
			dt=0.05f;
			// The condition is checked before each frame, so one already true renders no frame; 2
			// s at 0.05 s a frame allows about 40 frames, and float sums may add one.
			for(float t=0;t<seconds && !(met[0]=condition.getAsBoolean());t+=dt) game.render();
			dt=0f;
		});
		assertTrue("condition not met in "+seconds+" s",met[0]);
	}

	void step(float seconds) throws Exception {
		run(()->{ dt=0.05f; for(float t=0;t<seconds;t+=dt) game.render(); dt=0f; });
	}

	/** A tap at a world point, through the stage and then the table, as the game's input joins them. */
	void tap(float x,float y) throws Exception {
		run(()->{
			InputMultiplexer in=new InputMultiplexer(game.stage,screen);
			// World y is flipped to the top-left origin of input events, so tap(668,1210) arrives
			// at screen y 70; the multiplexer stops at the stage when the stage handles the touch.
			in.touchDown((int)x,(int)(1280-y),0,0); in.touchUp((int)x,(int)(1280-y),0,0);
		});
	}

	void key(int keycode) throws Exception {
		run(()->{ InputMultiplexer in=new InputMultiplexer(game.stage,screen); in.keyDown(keycode); in.keyUp(keycode); });
	}

	/** The dialog of that class on the stage, or null. */
	<T> T dialog(Class<T> type) {
		for(Actor a:game.stage.getActors()) if(type.isInstance(a)) return type.cast(a);
		return null;
	}

	boolean playerTurn() {
		return screen.dealComplete && screen.cardsPlayed<52 && !screen.passPhase && screen.turnReady && screen.turnSide.equals("bottom") && screen.trickCards.size()<4 && !screen.roundEnding;
	}

	/** Taps the player's first playable card. */
	Card playFirst() throws Exception {
		Card[] played={null};
		// Cards are taken in hand order; with none enabled, played[0] stays null and the tap below
		// throws NullPointerException.
		run(()->{ for(Card c:screen.bottomHand.getCards()) if(!c.isDisabled() && played[0]==null) played[0]=c; });
		tap(played[0].getX()+10,played[0].getY()+100);
		return played[0];
	}

	/** Cards from short names split by spaces: rank 2-9, T, J, Q, K, A, then suit C, D, H, S. Call on the app thread. */
	ArrayList<Card> cards(String names) {
		ArrayList<Card> result=new ArrayList<>();
		// Letters index the enums, so "QS" gives Rank.values()[10] and Suit.values()[3]; an
		// unknown letter gives -1 and throws, and empty tokens are skipped, so "" gives an empty
		// list.
		for(String n:names.split(" ")) if(!n.isEmpty()) result.add(new Card(game,Card.Suit.values()["CDHS".indexOf(n.charAt(1))],Card.Rank.values()["23456789TJQKA".indexOf(n.charAt(0))]));
		return result;
	}

	static String names(ArrayList<Card> cards) {
		String s="";
		// The inverse of cards: getValue()-2 indexes the rank letters, so a queen must report 12
		// and an ace 14; an empty list gives "".
		for(Card c:cards) s+="23456789TJQKA".charAt(c.getValue()-2)+""+"CDHS".charAt(c.getSuit().ordinal())+" ";
		return s.trim();
	}
}

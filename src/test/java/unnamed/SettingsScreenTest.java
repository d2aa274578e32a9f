/*
 * Opens settings from the table and taps its controls at fixed world points, then checks the
 * stored settings, the dialogs that appear and the services spy.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.g2d.Sprite;
import java.io.FileInputStream;
import java.util.Properties;
import org.junit.Test;

/**
 * The settings dialog's controls, tapped as the stage delivers them, opened from the table's button.
 */
public class SettingsScreenTest extends HeadlessGame {
	SettingsScreen open() throws Exception {
		until(()->screen.menuActive,15);
		tap(668,1210);
		// Waits for entered as well, since the dialog ignores Back until then.
		until(()->dialog(SettingsScreen.class)!=null && dialog(SettingsScreen.class).entered,2);
		return dialog(SettingsScreen.class);
	}

	@Test
	public void anotherLanguageIsStoredAndTheTableFollowsIt() throws Exception {
		start();
		open();
		Sprite heart=screen.heartSprite;
		// 170,1015 opens the language list, and 360,580 picks Russian.
		tap(170,1015);
		until(()->dialog(LanguageDialog.class)!=null,1);
		tap(360,580);
		step(0.5f);
		assertEquals(Language.RUSSIAN,game.getLanguage());
		assertEquals("Ваш ход",game.translate(game.getLanguage(),"Your Turn"));
		// A new language rebuilds the heart sprite; picking the same language again keeps it.
		assertNotSame(heart,screen.heartSprite);
		until(()->dialog(SettingsScreen.class)==null,2);
		heart=screen.heartSprite;
		open();
		tap(170,1015);
		until(()->dialog(LanguageDialog.class)!=null,1);
		tap(360,580);
		step(0.5f);
		assertSame(heart,screen.heartSprite);
	}

	@Test
	public void aSwitchFlipsAndIsKept() throws Exception {
		start();
		open();
		// 232,885 is music and 483,885 is vibration; each tap is written to the preferences file
		// at once.
		tap(232,885);
		tap(483,885);
		assertFalse(game.isMusicEnabled());
		assertFalse(game.isVibrationEnabled());
		Properties kept=new Properties();
		try(FileInputStream in=new FileInputStream(PREFS)) { kept.loadFromXML(in); }
		assertEquals("false",kept.getProperty("music"));
		assertEquals("false",kept.getProperty("vibration"));
		tap(232,885);
		assertTrue(game.isMusicEnabled());
	}

	@Test
	public void aRuleChangeAsksThenRestartsWithTheNewRuleAndNoChangesNothing() throws Exception {
		start();
		open();
		tap(240,540);
		until(()->dialog(ConfirmDialog.class)!=null,1);
		// 470,520 declines the target score change: it stays 100 and settings stay open.
		tap(470,520);
		step(1f);
		assertEquals(100,game.getTargetScore());
		assertNotNull(dialog(SettingsScreen.class));
		run(()->screen.bottomScore=9);
		tap(285,695);
		until(()->dialog(ConfirmDialog.class)!=null,1);
		// 250,520 accepts the pass-three change: settings close, the totals reset to 0 and the
		// next deal has no pass phase.
		tap(250,520);
		until(()->dialog(SettingsScreen.class)==null,3);
		assertFalse(game.isPassThreeCardsEnabled());
		assertEquals(0,screen.bottomScore);
		until(()->screen.dealComplete,15);
		assertFalse(screen.passPhase);
	}

	@Test
	public void closeAndBackCloseTheDialogOnceItHasEntered() throws Exception {
		start();
		until(()->screen.menuActive,15);
		tap(668,1210);
		until(()->dialog(SettingsScreen.class)!=null,1);
		// Back before the dialog has entered is ignored, though input is already enabled; after
		// that, Back closes settings without opening the exit dialog.
		key(4);
		assertTrue(dialog(SettingsScreen.class).inputEnabled);
		until(()->dialog(SettingsScreen.class).entered,1);
		key(4);
		until(()->dialog(SettingsScreen.class)==null,2);
		assertFalse(screen.popupOpen);
		assertNull(dialog(ExitDialog.class));
		open();
		tap(585,1015);
		until(()->dialog(SettingsScreen.class)==null,2);
	}

	@Test
	public void shareStatsAndRateDoTheirJobs() throws Exception {
		start();
		open();
		// 190, 303 and 416 at y 286 are share, stats and rate; share opens with false and no
		// callback, rate with true.
		tap(190,286);
		step(0.5f);
		verify(services).open(eq("share"),eq(false),isNull());
		tap(303,286);
		step(0.5f);
		assertNotNull(dialog(StatsDialog.class));
		tap(585,1015);
		until(()->dialog(StatsDialog.class)==null,2);
		tap(416,286);
		step(0.5f);
		verify(services).open(eq("rate"),eq(true),isNull());
	}
}

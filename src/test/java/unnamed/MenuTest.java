/*
 * Presses the table's buttons at fixed world points, so moving a button in the layout means
 * changing the taps here; the services spy records what each button asked of the platform.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import org.junit.Test;

/**
 * The table's menu buttons, the ad banner and Back, through the table's touch and key handling.
 */
public class MenuTest extends HeadlessGame {
	@Test
	public void settingsAndHowToPlayOpenTheirDialogs() throws Exception {
		start();
		until(()->screen.menuActive,15);
		// 668,1210 is the settings button and 54,1210 the how-to-play button; 585,1015 closes
		// either dialog.
		tap(668,1210);
		until(()->dialog(SettingsScreen.class)!=null && dialog(SettingsScreen.class).entered,2);
		assertTrue(screen.popupOpen);
		tap(585,1015);
		until(()->dialog(SettingsScreen.class)==null,2);
		tap(54,1210);
		step(0.5f);
		assertNotNull(dialog(HowToPlayScreen.class));
		tap(585,1015);
		until(()->dialog(HowToPlayScreen.class)==null,2);
		// With four equal hands, the deck plus four times the player's hand is 52 whenever no card
		// was lost while the dialogs were open.
		assertEquals(52,screen.deck.getCards().size()+screen.bottomHand.getCards().size()*4);
	}

	@Test
	public void moveHistoryToastsWhenEmptyThenListsTheTricks() throws Exception {
		start("passThreeCards","false");
		until(this::playerTurn,20);
		// Before any trick the history button only shows a toast, so one card is played to get a
		// trick recorded.
		if(screen.moveHistory.isEmpty()) {
			tap(145,1210);
			step(0.5f);
			assertEquals("No move history found!",game.toastText);
			playFirst();
		}
		until(()->screen.moveHistory.size()>0 && screen.menuActive,10);
		tap(145,1210);
		step(0.5f);
		assertNotNull(dialog(MoveHistoryScreen.class));
	}

	@Test
	public void noAdsStaysUnpaidUntilTheStoreAnswersPaidAndTheBannerOpensTheAd() throws Exception {
		start();
		until(()->screen.menuActive,15);
		// 630,1030 is the native ad banner, and 576,1219 is the no-ads button.
		tap(630,1030);
		verify(services).openNativeAd();
		tap(576,1219);
		step(0.5f);
		verify(services).logEvent("CLICKED_noAds_FromGamePlay_BUTTON_FROM_GAMEPLAY",true);
		assertFalse(game.isAdFree());
		// Once the store answers paid, the game turns ad-free and drops its native ad.
		services.setPaidForTest(true);
		tap(576,1219);
		step(0.5f);
		assertTrue(game.isAdFree());
		assertNull(game.getNativeAd());
	}

	@Test
	public void backAndEscapeOpenTheExitDialogWhichBackCloses() throws Exception {
		start();
		// Keycode 4 is libGDX Keys.BACK and 111 is Keys.ESCAPE.
		key(4);
		assertNotNull(dialog(ExitDialog.class));
		key(4);
		until(()->dialog(ExitDialog.class)==null,2);
		key(111);
		assertNotNull(dialog(ExitDialog.class));
	}
}

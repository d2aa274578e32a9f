/*
 * Plays to a chosen moment, records position(), stops while keeping saved/data, starts again and
 * taps continue on the deal dialog at 360,560; the same position string must come back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;

import java.io.FileOutputStream;
import org.junit.Test;

/**
 * Save and resume: saved/data brings back the same position, a damaged one gives way to a new game.
 */
public class SaveTest extends HeadlessGame {
	/**
	 * One line per state: turn and lead seats, trick, counters and flags, then each seat's cards,
	 * trick count, round points and face, then the totals; turnSide comes first, which a later
	 * test splits on.
	 */
	String position() {
		String s=screen.turnSide+" | "+screen.leadSide+" | "+names(screen.trickCards)+" | "+screen.cardsPlayed+" "+screen.heartsBroken+" "+screen.firstTrick;
		for(Pile p:new Pile[] {screen.bottomHand,screen.leftHand,screen.topHand,screen.rightHand}) {
			s+=" | "+names(p.getCards())+" : "+p.getTricks().size()+" "+p.getScore()+" "+p.faceName;
		}
		return s+" | "+screen.bottomScore+" "+screen.leftScore+" "+screen.topScore+" "+screen.rightScore;
	}

	@Test
	public void aGameLeftOnThePlayersTurnResumesWhereItWas() throws Exception {
		start("passThreeCards","false");
		// Plays two cards and stops at the player's third turn.
		for(int i=0;i<3;i++) { until(this::playerTurn,30); if(i<2) playFirst(); }
		// A total of 7 gives the reload a nonzero value to carry.
		run(()->{ screen.bottomScore=7; screen.pause(); });
		String before=position();
		stop(true);
		start("passThreeCards","false");
		assertNotNull(dialog(DealScreen.class));
		tap(360,560);
		step(1f);
		assertEquals(before,position());
		assertTrue(playerTurn());
		int played=screen.cardsPlayed;
		playFirst();
		step(0.5f);
		assertEquals(played+1,screen.cardsPlayed);
	}

	@Test
	public void aGameLeftWhenAComputerSeatLeadsAfterTheDealOrATrickResumesWithThatSeatPlaying() throws Exception {
		start("passThreeCards","false");
		// Plays at most 13 turns, until a computer seat is to lead an empty trick.
		for(int i=0;i<13 && !aiLeads();i++) { until(()->playerTurn() || aiLeads(),30); if(!aiLeads()) playFirst(); }
		String before=position();
		stop(true);
		start("passThreeCards","false");
		tap(360,560);
		// At 0.2 s the leader has not played yet; by 0.8 s it has laid one card and is still the
		// lead seat.
		step(0.2f);
		assertEquals(before,position());
		step(0.6f);
		assertEquals(1,screen.trickCards.size());
		assertEquals(before.split(" ")[0],screen.leadSide);
	}

	@Test
	public void aGameResumedBehindAnInterstitialKeepsItsHands() throws Exception {
		start("passThreeCards","false");
		until(this::playerTurn,30);
		run(()->screen.pause());
		String before=position();
		run(()->{
			doReturn(true).when(services).interstitialReady();
			// The mock reports an interstitial ready and runs its close callback at once, so
			// startGame goes through the ad path.
			doAnswer(i->{ ((Callback)i.getArgument(0)).run(); return null; }).when(services).showInterstitial(any());
			screen.startGame();
		});
		tap(360,560);
		step(8f);
		assertEquals(before,position());
	}

	boolean aiLeads() { return screen.dealComplete && screen.turnReady && screen.trickCards.isEmpty() && !screen.turnSide.equals("bottom"); }

	@Test
	public void aDamagedSaveShowsAToastAndANewGameIsDealt() throws Exception {
		SAVE.getParentFile().mkdirs();
		// Bytes that are not a serialized game: the load fails, the file is deleted, and a new
		// deal reaches the pass phase with 13 cards.
		try(FileOutputStream out=new FileOutputStream(SAVE)) { out.write("not a saved game".getBytes()); }
		start();
		assertEquals("Unable to load saved game",game.toastText);
		assertFalse(SAVE.exists());
		until(()->screen.passPhase,15);
		assertEquals(13,screen.bottomHand.getCards().size());
	}
}

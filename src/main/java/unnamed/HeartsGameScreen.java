/*
 * Runs one table of four-player Hearts with the human at the bottom seat, from the deal animation
 * through passing, trick play and round scoring. Control moves mostly through timed callbacks:
 * dealCards leads to startShuffleAnimation, dealHands and startRound, then either the pass chain
 * (passCards with autoSelectPassCards) or finishDeal. After that, playCard, advanceTurn,
 * completeTrick and collectTrick repeat until all 52 cards are played. Computer seats act through
 * scheduleTurn and the card selector, and the bottom seat acts through the touch handlers. Shared
 * flags and the trick list drive both render and input checks, and the state is written to a local
 * file at key points so loadGame can resume it.
 */
package unnamed;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Serves as both the screen and an input processor; resetGame puts it behind the stage in an input
 * multiplexer, so actors on the stage see touches first.
 */
public class HeartsGameScreen implements Screen, InputProcessor
{
	public GameContext game;

	public Sprite backgroundSprite,
			leftTurnIndicator,
			leftPlayerImage,
			leftPointBar,
			rightTurnIndicator,
			rightPlayerImage,
			rightPointBar,
			topTurnIndicator,
			topPlayerImage,
			topPointBar,
			bottomTurnIndicator,
			youNameSprite,
			youImageBgSprite,
			settingsButton,
			helpButton,
			noAdsButton,
			historyButton,
			passButton,
			passArrow,
			leftFaceSprite,
			rightFaceSprite,
			topFaceSprite,
			bottomFaceSprite,
			heartSprite;
	public Deck deck;
	/**
	 * The four seats. initTable links them in the ring left, top, right, bottom, which is the same
	 * clockwise order that advanceTurn and findTrickWinner use, and getNext on that ring picks
	 * each pass target.
	 */
	public Pile leftHand,topHand,rightHand,bottomHand;
	/**
	 * The bottom card picked up by touchDown; it stays set through a tap or a drag until the
	 * played card lands or a rejected drop snaps back.
	 */
	public Card draggedCard;
	public CardSelector cardSelector;
	/**
	 * Cards of the current trick in play order, so index 0 is the lead card; leadSide tells which
	 * seat that index belongs to.
	 */
	public ArrayList<Card> trickCards;
	/**
	 * Cards picked for passing, by the human or by autoSelectPassCards; this same list object is
	 * handed to passCards.
	 */
	public ArrayList<Card> selectedCards;
	public ArrayList<MoveRecord> moveHistory;
	/**
	 * touchStartY decides when a press becomes a drag, the offsets keep the grab point under the
	 * finger, and dragStartX/Y hold where a rejected drop snaps back to.
	 */
	public float touchStartY,dragStartX,dragStartY,dragOffsetX,dragOffsetY;
	/**
	 * MathUtils.random with two ints includes both ends, so this is 1, 2 or 3, one of the three
	 * face arrangements in initTable.
	 */
	public int faceVariant= MathUtils.random(1,3);
	/**
	 * The four side totals drawn after the slash in drawScores, kept apart from each Pile's own
	 * score; the lead counters count tricks led in each suit.
	 */
	public int leftScore,topScore,rightScore,bottomScore,clubLeads,diamondLeads,heartLeads,spadeLeads;
	/**
	 * Counts cards put into tricks this round; reaching 52 ends the round through shootTheMoon.
	 */
	public int cardsPlayed;
	public Card.Suit leadSuit;
	/**
	 * Set when a played card lands while roundEnding is true, so that trick step waits until
	 * checkTrickComplete runs it from render.
	 */
	public boolean trickPending;
	public AdBanner adBanner;
	/**
	 * turnReady gates whether a new play may start. needsSave stays false after a reset until
	 * startRound's callback, so saveGame writes nothing during the deal animation.
	 */
	public boolean turnReady, dragging, dealt, dealComplete,heartsBroken,diamondJackPlayed,queenOfSpadesPlayed,passPhase,passSelectionActive,firstTrick,trickEnded,roundEnding, needsSave;
	public String leadSide;
	public String turnSide;
	public String statusText;
	public boolean menuActive,shuffling;
	public boolean popupOpen,popupShown;
	/**
	 * Frame animation drawn in place of the deck while shuffling is true.
	 */
	public final ShuffleAnimation shuffleAnimation;
	/**
	 * Builds the fixed sprites at positions on a 720 by 1280 layout and loads the shuffle frames.
	 * The deck and hands do not exist until resetGame runs, which show triggers through startGame
	 * before anything is drawn.
	 */
	public HeartsGameScreen(GameContext g) {
		this.game=g;
		trickCards=new ArrayList<>();
		selectedCards=new ArrayList<>();
		moveHistory=new ArrayList<>();
		backgroundSprite=new Sprite(g.atlas.findRegion("bg"));
		youNameSprite=new Sprite(g.atlas.findRegion("button"));
		youImageBgSprite=new Sprite(g.atlas.findRegion("you_as_player-image_bg"));
		youImageBgSprite.setSize(150f,150f);
		youImageBgSprite.setPosition(165f,48f);
		youNameSprite.setPosition(youImageBgSprite.getX() + youImageBgSprite.getWidth() -60 ,95f); // x,y
		leftPlayerImage=new Sprite(g.atlas.findRegion("player-image"));
		leftPlayerImage.setPosition(-20f,690f); // x,y
		leftPointBar=new Sprite(g.atlas.findRegion("player-point-bar"));
		leftPointBar.setPosition(-20f,668f); // x,y
		rightPlayerImage=new Sprite(g.atlas.findRegion("player-image"));
		// Anchors the right image 20 units past the right edge of the 720-wide layout and mirrors
		// it horizontally.
		rightPlayerImage.setPosition(720f-rightPlayerImage.getWidth()+20f, 690f); // x,y
		rightPlayerImage.flip(true,false);
		rightPointBar=new Sprite(g.atlas.findRegion("player-point-bar"));
		rightPointBar.setPosition(22f+rightPlayerImage.getX(),672f); // x,y
		topPlayerImage=new Sprite(g.atlas.findRegion("player-image"));
		topPlayerImage.setPosition(360f-topPlayerImage.getWidth()/2+15f, 1102f); // x,y
		topPointBar=new Sprite(g.atlas.findRegion("player-point-bar"));
		topPointBar.setPosition(-2f+topPlayerImage.getX(),1082f); // x,y
		// The pass button draws its own label. The label is full white only when the sprite alpha
		// is exactly 1 and translucent otherwise, which matches the 1 versus 0.5 alpha that render
		// sets.
		passButton=new Sprite(g.atlas.findRegion("pass"))
		{
			public Color passColor=Color.valueOf("ffffff");
			public Color dimPassColor=Color.valueOf("ffffff66");
			@Override
			public void draw(Batch batch) {
				super.draw(batch);
				game.textFont.setColor(getColor().a ==1f?passColor:dimPassColor);
				game.textFont.draw(batch, game.translate(game.getLanguage(),"Pass"),this.getX(),this.getY()+this.getHeight()/2f+game.textFont.getCapHeight()/2f, this.getWidth(), Align.center, false);
			}
		};
		passButton.setPosition(360f-passButton.getWidth()/2f,580f); // x,y
		passButton.setOriginCenter();
		passArrow=new Sprite(g.atlas.findRegion("arrow"));
		passArrow.setPosition(172f,648f);
		passArrow.setRotation(-35f);
		helpButton=new Sprite(g.atlas.findRegion("how-to-play"));
		helpButton.setPosition(4f,1160f); // x,y
		helpButton.setOriginCenter();
		settingsButton=new Sprite(g.atlas.findRegion("setting-button"));
		settingsButton.setPosition(618f,1160f); // x,y
		settingsButton.setOriginCenter();
		// Loaded from its own file rather than the atlas, sized 18 units smaller than the settings
		// button in each direction, and raised 18 units above it.
		Texture noAdsTexture=new Texture(Gdx.files.internal("no-ads.png"));
		noAdsTexture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
		noAdsButton=new Sprite(noAdsTexture);
		noAdsButton.setSize(settingsButton.getWidth()-18f,settingsButton.getHeight()-18f);
		noAdsButton.setPosition(535f,18f+settingsButton.getY()); // x,y
		noAdsButton.setOriginCenter();
		historyButton=new Sprite(g.atlas.findRegion("history_icon"));
		historyButton.setPosition(95f,1160f); // x,y
		historyButton.setOriginCenter();
		leftTurnIndicator =new Sprite(g.atlas.findRegion("turn"));
		leftTurnIndicator.setPosition(-32f, 708f); // x,y
		rightTurnIndicator =new Sprite(g.atlas.findRegion("turn"));
		rightTurnIndicator.setPosition(560f, 708f); // x,y
		topTurnIndicator =new Sprite(g.atlas.findRegion("turn"));
		topTurnIndicator.setPosition(270f, 1120f); // x,y
		bottomTurnIndicator =new Sprite(g.atlas.findRegion("turn"));
		bottomTurnIndicator.setSize(145f,145f);
		bottomTurnIndicator.setPosition(159f, 65f); // x,y
		updateHeartSprite();
		ArrayList<TextureRegion> shuffleFrames=new ArrayList<>();
		// Frames run from "image (1)" to "image (94)". At 0.02 seconds each the animation lasts
		// 1.88 seconds, which fits inside the 2-second wait in startShuffleAnimation.
		for(int i=1;i<=94;i++)
			shuffleFrames.add(g.atlas.findRegion("card_distribution/image ("+i+")"));
		shuffleAnimation=new ShuffleAnimation(0.02f,shuffleFrames);
		shuffleAnimation.setPlayMode(Animation.PlayMode.NORMAL);
		g.prepareScreen();
	}

	/**
	 * Starts or resumes a game first, then creates the ad banner only when the game is not ad
	 * free; render and touchUp both treat a null banner as absent.
	 */
	@Override
	public void show() {
		game.prepareScreen(); startGame();
		if(!game.isAdFree()) {
			adBanner=new AdBanner(new Sprite(game.atlas.findRegion("adBg")),new Sprite(game.atlas.findRegion("adFrame")));
			adBanner.setPosition(710f-adBanner.getWidth(),950f);
			adBanner.startAnimation(0.2f,game.tweenManager);
		}
		game.screenShown();
	}

	/**
	 * Picks the centre artwork by language, with a default for the rest, and centres it at x 360
	 * and 90 units above the vertical middle 640. resetGame calls it again after a language is
	 * chosen.
	 */
	public void updateHeartSprite() {
		if(game.getLanguage()==Language.PORTUGUESE) heartSprite=new Sprite(game.atlas.findRegion("heart_portuguese"));
		else if(game.getLanguage()==Language.RUSSIAN) heartSprite=new Sprite(game.atlas.findRegion("heart_russian"));
		else if(game.getLanguage()==Language.SPANISH) heartSprite=new Sprite(game.atlas.findRegion("heart_spanish"));
		else heartSprite=new Sprite(game.atlas.findRegion("heart"));
		heartSprite.setPosition(360f-heartSprite.getWidth()/2,640-heartSprite.getHeight()/2+90f);
	}
	/**
	 * Draws back to front, so cards go under the avatars, labels and turn markers drawn by
	 * drawBoard. checkTrickComplete runs every frame to pick up a trick step held back in
	 * trickPending.
	 */
	@Override
	public void render(float delta) {
		backgroundSprite.draw(this.game.batch);
		heartSprite.draw(this.game.batch);
		youNameSprite.draw(this.game.batch);
		if(dealt) {
			helpButton.draw(this.game.batch);
			settingsButton.draw(this.game.batch);
			noAdsButton.draw(this.game.batch);
			historyButton.draw(this.game.batch);
		}
		if(passPhase) {
			this.game.textFont.setColor(Color.WHITE);
			game.textFont.draw(this.game.batch,game.translate(game.getLanguage(),"Please select 3 cards you wish to pass."),60f,550f,600, Align.center, true);
			// The button stays dimmed and at normal scale until exactly three cards are picked;
			// selectCardForPass only accepts a press on it then.
			if(selectedCards.size() < 3) {
				passButton.setAlpha(0.5f);
				passButton.setScale(1f);
			}
			else {
				passButton.setAlpha(1f);
				passButton.setScale(1.2f);
			}
			passButton.draw(this.game.batch);
			passArrow.draw(this.game.batch);
		}
		drawCards(this.game.batch);
		checkTrickComplete();
		drawBoard();
		if(adBanner!=null && !game.isAdFree())
			adBanner.draw(this.game.batch);
	}

	/**
	 * Creates four empty hands and links the ring. With a save, the saved faceVariant replaces the
	 * random one so the faces match the resumed game. For example, variant 2 gives left face2, top
	 * face3 and right face1, while bottom always gets face4.
	 */
	public final void initTable(SavedGame saved){
		leftHand=new Pile();topHand=new Pile();rightHand=new Pile();bottomHand=new Pile();
		leftHand.setNext(topHand);topHand.setNext(rightHand);rightHand.setNext(bottomHand);bottomHand.setNext(leftHand);
		if(saved != null) {
			faceVariant = saved.faceVariant;
		}
		// assign image#
		if(faceVariant==1) {
			leftHand.faceName = "face1";
			topHand.faceName = "face2";
			rightHand.faceName = "face3";
		} else if(faceVariant==2) {
			leftHand.faceName = "face2";
			topHand.faceName = "face3";
			rightHand.faceName = "face1";
		} else {
			leftHand.faceName = "face3";
			topHand.faceName = "face1";
			rightHand.faceName = "face2";
		}
		bottomHand.faceName = "face4";
		leftFaceSprite=new Sprite(game.atlas.findRegion(leftHand.faceName));
		leftFaceSprite.setPosition(5, 750);
		topFaceSprite=new Sprite(game.atlas.findRegion(topHand.faceName));
		topFaceSprite.setPosition(305,1162);
		rightFaceSprite=new Sprite(game.atlas.findRegion(rightHand.faceName));
		rightFaceSprite.setPosition(600,750);
		bottomFaceSprite=new Sprite(game.atlas.findRegion(bottomHand.faceName));
		bottomFaceSprite.setSize(92,92);
		bottomFaceSprite.setPosition(186,90);
	}

	public final void dealCards() {
		// Even-indexed deck cards start just past the right edge (x 720) and odd ones just past
		// the left edge (x -145), at the same height.
		for(int i=0;i< 52;i++)
			if(i%2==0) deck.getCards().get(i).setPosition(720f,960f);
			else deck.getCards().get(i).setPosition(-145f,960f);
		game.playDealSound();

		float startDelay=0.0f; float delay=startDelay; float yVal=660f;
		// Pairs card i with card i+26, so each step moves one card from each side. The 26 steps
		// start 0.05 s apart, from 0 to 1.25 s, and each rises one unit from y 660 to 685 to form
		// a stepped pile at x 287.5. The last half-second move ends at 1.75 s, before the shuffle
		// starts at 2.2 s.
		for(int i=0;i< 26;i++) {
			Card c1=deck.getCards().get(i); Card c2=deck.getCards().get(i+26); float fY=yVal;
			game.runLater(delay,new Callback() {@Override public void run() {c1.moveTo(0.5f,287.5f,fY,null); c2.moveTo(0.5f,287.5f,fY,null); }});
			delay+=0.05f; yVal+=1f;
		}
		game.runLater(startDelay+2.2f,new Callback(){@Override public void run(){
			startShuffleAnimation();
		}});
	}

	public final void startShuffleAnimation() {
		// While shuffling is true, drawCards shows the animation instead of the deck. The 2-second
		// tween outlasts the 1.88-second animation before it clears the flag and deals.
		shuffling=true;
		shuffleAnimation.setPosition(360-shuffleAnimation.getWidth()/2,640-shuffleAnimation.getHeight()/2);
		shuffleAnimation.setAlpha(1f); shuffleAnimation.restart();
		TweenBuilder.mark().delay(2f).setCallback(new TweenCallback() {
			@Override public void onEvent(int type,BaseTween<?> source) {
				shuffling=false;
				dealHands();
			}
		}).start(game.tweenManager);
	}

	public final void dealHands() {
		game.playDealSound();
		float startDelay=0.0f;float delay=startDelay;
		// Thirteen rounds, 0.1 s apart, each deal one card to bottom, left, top and right in turn,
		// 52 cards in all. Each card slides toward its seat's edge: bottom below y 0 by its own
		// height, left to x -180 turned -90, top to y 1280 turned -180, right to x 755 turned 90.
		// The last one-second moves end at 2.2 s, before startRound at 2.6 s.
		for(int i=1;i<=13;i++) {
			game.runLater(delay,new Callback(){@Override public void run() {
				Card c=deck.dealCard();
				bottomHand.getCards().add(c);c.moveAndRotate(1.0f,c.getX(),-c.getHeight(),0,null);
				c=deck.dealCard();
				leftHand.getCards().add(c);c.moveAndRotate(1.0f,-180,680,-90f,null);
				c=deck.dealCard();
				topHand.getCards().add(c);c.moveAndRotate(1.0f,c.getX(),1280,-180f,null);
				c=deck.dealCard();
				rightHand.getCards().add(c);c.moveAndRotate(1.0f,755,680,90,null);
			}});
			delay+=0.1f;
		}
		game.runLater(startDelay+2.6f,new Callback(){@Override public void run() {
			startRound();
		}});
	}

	public final void startRound() {
		// All four hands turn face up, but only the bottom hand is sorted and laid out on screen.
		for(int i=0;i<leftHand.getCards().size();i++) leftHand.getCards().get(i).setFaceDown(false);
		for(int i=0;i<topHand.getCards().size();i++) topHand.getCards().get(i).setFaceDown(false);
		for(int i=0;i<rightHand.getCards().size();i++) rightHand.getCards().get(i).setFaceDown(false);
		for(int i=0;i<bottomHand.getCards().size();i++) bottomHand.getCards().get(i).setFaceDown(false);
		bottomHand.sortCards(bottomHand.getCards());
		arrangeHand(bottomHand.getCards().size(),1f);
		// After the one-second layout, this turns on saving and either opens the pass phase or
		// goes straight to finishDeal. needsSave must be set first, because saveGame returns early
		// without it.
		game.runLater(1.25f,new Callback() {
			@Override
			public void run() {
				dealt = true;
				menuActive =true;
				needsSave=true;
				if(game.isPassThreeCardsEnabled()) {
					passPhase=true;
					saveGame();
					return;
				}
				saveGame();
				finishDeal();
			}
		});
	}

	/**
	 * A hand without 13 cards only raises a toast, and play still continues. The seat holding the
	 * two of clubs takes the first turn, either as the human or through scheduleTurn.
	 */
	public final void finishDeal() {
		if(bottomHand.getCards().size() !=13 || leftHand.getCards().size() !=13 || topHand.getCards().size() !=13 || rightHand.getCards().size()!=13) {
			game.showToast(game.translate(game.getLanguage(), "Some error occurred, Please start a new game."));
		}
		turnSide =findTwoOfClubsSide();
		turnReady =true;dealComplete=true;
		if(turnSide.equals("bottom")) startHumanTurn();
		else scheduleTurn(0.3f);
		saveGame();
	}

	/**
	 * Only the two of clubs stays enabled, since finishDeal calls this only when the bottom hand
	 * holds it.
	 */
	public final void startHumanTurn() {
		game.onPlayerTurn();
		statusText=game.translate(game.getLanguage(),"Your Turn");
		for(int i=0;i<bottomHand.getCards().size();i++) {
			Card c=bottomHand.getCards().get(i);
			if(!(c.getSuit()== Card.Suit.CLUB && c.getRank()== Card.Rank.TWO))
				c.setDisabled(true);
		}
	}

	/**
	 * Lets the selector pick a card for the seat in turnSide after the delay. The bottom seat
	 * plays by touch, so nothing happens here when turnSide is bottom.
	 */
	public final void scheduleTurn(float delay) {
		game.runLater(delay,new Callback() {@Override public void run() {
			game.playCardSound();
			if(turnSide.equals("left")) playCard(chooseCard(leftHand),leftHand);
			else if(turnSide.equals("top")) playCard(chooseCard(topHand),topHand);
			else if(turnSide.equals("right")) playCard(chooseCard(rightHand),rightHand);
		}});
	}

	/**
	 * Tapping Pass with three cards picked sends them to the left seat and starts the computer
	 * pass chain; clearing passSelectionActive stops later taps from picking. Otherwise the hand
	 * is scanned from its last card down, so the card drawn on top wins, and the first hit is
	 * toggled. Picking a fourth card first drops the most recently picked one, so the list never
	 * holds more than three.
	 */
	public final void selectCardForPass(float x,float y) {
		if(selectedCards.size()== 3 && passButton.getBoundingRectangle().contains(x,y)) {
			passSelectionActive=false;game.playPassSound();
			if(selectedCards.size()== 3) passCards(selectedCards,bottomHand,leftHand);
			return;
		}
		int i=bottomHand.getCards().size()-1;
		while(i>= 0) {
			Card c= bottomHand.getCards().get(i);
			if(c.getBounds().contains(x,y)) {
				game.playCardSound();
				// remove repeats until it returns true. The card was just found in the list, so
				// the loop ends after one removal.
				if(c.isSelected()) {c.setSelected(false); if(selectedCards.contains(c)) do{} while(!selectedCards.remove(c)); }
				else {
					if(selectedCards.size()== 3) {
						Card lastCard= selectedCards.get(selectedCards.size()-1); lastCard.setSelected(false);
						do{} while(!selectedCards.remove(lastCard));
					}
					c.setSelected(true);
					selectedCards.add(c);
				}
				break;
			}
			i-=1;
		}
	}

	/**
	 * Each hand size has a fixed start x and spacing. For example, 13 cards start at 5 and step
	 * 46.96, so the last sits at 5 + 12 × 46.96 = 568.52; 4 cards start at 70 and step 145, so the
	 * last sits at 505. One card sits at 287.5, the trick pile's x. Any size not listed uses the
	 * single-card values. Only the first size cards are moved, all to y 185.
	 */
	public final void arrangeHand(int size,float duration) {
		float xPos=287.5f,spacing=1;
		if(size ==13) {xPos=5;spacing=46.96f; }
		else if(size ==12) {xPos=5;spacing=51.1f; }
		else if(size ==11) {xPos=5;spacing=56.2f; }
		else if(size ==10) {xPos=5;spacing=62.4f; }
		else if(size ==9) {xPos=5;spacing=70.35f; }
		else if(size ==8) {xPos=5;spacing=80.5f; }
		else if(size ==7) {xPos=5;spacing=94f; }
		else if(size ==6) {xPos=5;spacing=112.6f; }
		else if(size ==5) {xPos=11;spacing=138f; }
		else if(size ==4) {xPos=70;spacing=145f; }
		else if(size ==3) {xPos=141;spacing=145f; }
		else if(size ==2) {xPos=210;spacing=145f; }
		else {xPos=287.5f;spacing=145f; }
		for(int i=0;i<size;i++) {
			bottomHand.getCards().get(i).moveTo(duration,xPos,185f,null);
			xPos+=spacing;
		}
	}

	/**
	 * Builds a fresh deck on each reset, parked off the left edge. restoreCard takes its card
	 * objects from this deck, so it must exist before hands are restored.
	 */
	private void initDeck() {
		deck =new Deck(game); deck.setPosition(-200f,0f);
	}

	/**
	 * Removes stage actors and running tweens, reinstalls input with the stage first, then resets
	 * every round flag and list before building the deck and hands. On the first launch it stops
	 * after the language choice and help screens, without dealing. Without a save, dealing starts
	 * at once when canStartDeal allows, or else after the interstitial ad's callback. With a save
	 * nothing is dealt, because restoreSavedGame places the cards.
	 */
	public void resetGame(SavedGame saved) {
		game.stage.clear(); game.tweenManager.killAll();
		InputMultiplexer mp=new InputMultiplexer();
		mp.addProcessor(game.stage);
		mp.addProcessor(this);
		Gdx.input.setInputProcessor(mp);
		needsSave=false;
		// passSelectionActive starts true, so the human can pick pass cards as soon as passPhase
		// opens.
		dealComplete=false;dealt=false;passPhase=false;queenOfSpadesPlayed=false;diamondJackPlayed=false;passSelectionActive=true;
		turnReady=false;menuActive=false;trickPending=false;turnSide ="";leadSide="";firstTrick=true;heartsBroken=false;
		roundEnding=false;
		trickEnded=false; cardsPlayed=0;heartLeads=0;clubLeads = 0;diamondLeads=0;spadeLeads=0;
		// leadSuit defaults to clubs until the first card of a trick sets it.
		leadSuit= Card.Suit.CLUB;selectedCards.clear(); trickCards.clear();
		moveHistory.clear();
		dragOffsetX=0f;dragOffsetY=0f;touchStartY=0f;dragStartX=0f;dragStartY=0f;
		draggedCard=null;dragging=false;statusText="";
		initDeck();initTable(saved);
		if(game.isFirstLaunch()) {
			game.setFirstLaunch(false);
			game.showLanguageSelection(new LanguageListener() {
				@Override public void onLanguageSelected(Language l) {
					if(l !=null) { game.setLanguage(l); updateHeartSprite(); }
					new HowToPlayScreen(game, true).show(game.stage);
				}
			});
			return;
		}
		if(saved ==null && game.canStartDeal()) dealCards();
		else if(saved ==null) game.showInterstitialAd(false, new Callback() {@Override public void run() { dealCards(); }});
	}

	/**
	 * Resets the side totals and makes a new card selector, then resumes from the save file when
	 * one exists; loading a save then overwrites the totals with the saved ones.
	 */
	public void startGame() {
		leftScore=0;topScore=0;rightScore=0;bottomScore=0;
		cardSelector =new CardSelector();
		if(hasSavedGame()) loadGame();
		else resetGame(null);
	}

	/**
	 * Runs a held trick step only once roundEnding is false. trickPending is cleared first so each
	 * held step runs once: with fewer than four cards the turn advances, and a full trick
	 * completes after 0.1 s.
	 */
	public final void checkTrickComplete() {
		if(roundEnding || !trickPending) return;
		trickPending=false;
		if(trickCards.size() < 4) advanceTurn();
		else {
			game.runLater(0.1f,new Callback(){@Override public void run(){ completeTrick(); }});
			game.playTrickSound();
		}
	}

	/**
	 * Seats rotate bottom, left, top, right, then back to bottom. On the human's turn the legal
	 * cards are marked; a computer seat gets scheduleTurn after 0.25 s. turnReady is set at the
	 * end for either case.
	 */
	public final void advanceTurn() {
		if(turnSide.equals("bottom")) turnSide="left";
		else if(turnSide.equals("left")) turnSide="top";
		else if(turnSide.equals("top")) turnSide="right";
		else turnSide="bottom";
		if(turnSide.equals("bottom")) { markPlayableCards();game.onPlayerTurn();statusText=game.translate(game.getLanguage()  ,"Your Turn");}
		else scheduleTurn(0.25f);
		turnReady=true;
	}

	/**
	 * Ignores a partial trick. It notes whether the queen of spades or jack of diamonds has shown
	 * up in any trick, finds the winner, and logs the trick in the move history. Collection waits
	 * one second so the finished trick stays visible.
	 */
	public final void completeTrick() {
		if(trickCards==null || trickCards.size() < 4) return;
		if(firstTrick) firstTrick=false;
		if(!queenOfSpadesPlayed) {
			for(int i=0;i<trickCards.size();i++) {
				Card c=trickCards.get(i);
				if(c.getSuit()== Card.Suit.SPADE && c.getRank()== Card.Rank.QUEEN) {queenOfSpadesPlayed=true;break; }
			}
		}
		if(!diamondJackPlayed) {
			for(int i=0;i<trickCards.size();i++) {
				Card c=trickCards.get(i);
				if(c.getSuit()== Card.Suit.DIAMOND && c.getRank()== Card.Rank.JACK) {diamondJackPlayed=true;break; }
			}
		}
		final Pile winner=findTrickWinner();
		recordTrick(trickCards,winner,leadSide);
		if(winner==null) return;
		game.runLater(1.0f,new Callback(){@Override public void run(){ collectTrick(winner); }});
	}

	/**
	 * The Meld is built before trickCards is cleared. The cards fly off the winner's edge: bottom
	 * to y -217, left to x -145, top to y 1280, right to x 720. Only the fourth card's callback
	 * goes on, so the trick is handed over and saved, and the winner leads next. Once cardsPlayed
	 * reaches 52, the round ends through shootTheMoon instead of a new turn.
	 */
	public final void collectTrick(final Pile winner) {
		Meld meld=new Meld();
		meld.addCards(trickCards);
		float xPos= 287.5f,yPos=664;
		if(winner ==bottomHand) {yPos=-217f;turnSide="bottom";}
		else if(winner ==leftHand) {xPos=-145;turnSide="left";}
		else if(winner ==topHand) {yPos=1280;turnSide="top";}
		else {xPos=720;turnSide="right";}
		trickCards.get(0).moveTo(0.5f,xPos,yPos,null);
		trickCards.get(1).moveTo(0.5f,xPos,yPos,null);
		trickCards.get(2).moveTo(0.5f,xPos,yPos,null);
		trickCards.get(3).moveTo(0.5f,xPos,yPos,new Callback() {
			@Override public void run() {
				winner.addTrick(meld); trickCards.clear();
				saveGame();
				if(winner ==bottomHand) markPlayableCards();
				turnReady=true;
				if(cardsPlayed >=52) { shootTheMoon(); return; }
				if(winner ==bottomHand) { turnSide="bottom";game.onPlayerTurn();statusText="Your Turn"; }
				else {
					if(winner ==leftHand) turnSide="left";
					else if(winner ==topHand) turnSide="top";
					else turnSide="right";
					scheduleTurn(0.25f);
				}
			}
		});
	}

	/**
	 * Checks seats in the order left, top, right, bottom. The first whose hand reports
	 * hasShotTheMoon loses 26 and every other seat gains 26, on both Pile scores and side totals.
	 * For example, if left shoots with a pile score of 26, it drops to 0 while each other pile
	 * rises by 26. When no seat shot, scores stay as they are and the animation gets a null pile.
	 */
	public final void shootTheMoon() {
		trickEnded=true;statusText="";
		Pile shooter=null;
		if(leftHand.hasShotTheMoon()) {shooter=leftHand;leftHand.setScore(leftHand.getScore()-26);topHand.setScore(topHand.getScore()+26);rightHand.setScore(rightHand.getScore()+26);bottomHand.setScore(bottomHand.getScore()+26);leftScore-=26;topScore+=26;rightScore+=26;bottomScore+=26; }
		else if(topHand.hasShotTheMoon()) {shooter=topHand;leftHand.setScore(leftHand.getScore()+26);topHand.setScore(topHand.getScore()-26);rightHand.setScore(rightHand.getScore()+26);bottomHand.setScore(bottomHand.getScore()+26);leftScore+=26;topScore-=26;rightScore+=26;bottomScore+=26; }
		else if(rightHand.hasShotTheMoon()) {shooter=rightHand;leftHand.setScore(leftHand.getScore()+26);topHand.setScore(topHand.getScore()+26);rightHand.setScore(rightHand.getScore()-26);bottomHand.setScore(bottomHand.getScore()+26);leftScore+=26;topScore+=26;rightScore-=26;bottomScore+=26; }
		else if(bottomHand.hasShotTheMoon()) {shooter=bottomHand;leftHand.setScore(leftHand.getScore()+26);topHand.setScore(topHand.getScore()+26);rightHand.setScore(rightHand.getScore()+26);bottomHand.setScore(bottomHand.getScore()-26);leftScore+=26;topScore+=26;rightScore+=26;bottomScore-=26; }
		final Pile moonPile=shooter;
		game.runLater(0.5f,new Callback(){@Override public void run(){ new PileSelectAnimation(game,false,moonPile).show(game.stage); }});

	}

	/**
	 * Draws the deck or the shuffle frames first, then the bottom hand from first to last, so
	 * later cards overlap earlier ones; findCardAt and selectCardForPass hit-test in reverse for
	 * that reason. Trick cards come next, and the dragged card goes last so it stays on top while
	 * it moves.
	 */
	public final void drawCards(Batch batch) {
		int i=0;
		if(!shuffling) {
			while(i < deck.getCards().size()) {
				deck.getCards().get(i).draw(batch);i+=1;
			}
		}else shuffleAnimation.draw(batch);
		i=0;
		while(i < bottomHand.getCards().size()) {
			bottomHand.getCards().get(i).draw(batch);i+=1;
		}
		i= leftHand.getCards().size()-1;
		while(i>= 0) {
			leftHand.getCards().get(i).draw(batch);i-=1;
		}
		i= topHand.getCards().size()-1;
		while(i>= 0) {
			topHand.getCards().get(i).draw(batch);i-=1;
		}
		i= rightHand.getCards().size()-1;
		while(i>= 0) {
			rightHand.getCards().get(i).draw(batch);i-=1;
		}
		drawTrickCards(batch);
		if(draggedCard!=null) draggedCard.draw(batch);
	}

	/**
	 * Maps trick indexes to seats through leadSide, so cards are always drawn in the seat order
	 * top, left, right, bottom, whoever led. For example, with lead right, index 3 is top, 2 is
	 * left, 0 is right and 1 is bottom. The bottom seat's card always ends up over the others.
	 */
	public final void drawTrickCards(Batch batch) {
		if(leadSide.equals("bottom")) {
			if(trickCards.size() > 2) trickCards.get(2).draw(batch);
			if(trickCards.size() > 1) trickCards.get(1).draw(batch);
			if(trickCards.size() > 3) trickCards.get(3).draw(batch);
			if(trickCards.size() > 0) trickCards.get(0).draw(batch);
		}
		else if(leadSide.equals("left")) {
			if(trickCards.size() > 1) trickCards.get(1).draw(batch);
			if(trickCards.size() > 0) trickCards.get(0).draw(batch);
			if(trickCards.size() > 2) trickCards.get(2).draw(batch);
			if(trickCards.size() > 3) trickCards.get(3).draw(batch);
		}
		else if(leadSide.equals("top")) {
			if(trickCards.size() > 0) trickCards.get(0).draw(batch);
			if(trickCards.size() > 3) trickCards.get(3).draw(batch);
			if(trickCards.size() > 1) trickCards.get(1).draw(batch);
			if(trickCards.size() > 2) trickCards.get(2).draw(batch);
		}
		else if(leadSide.equals("right")) {
			if(trickCards.size() > 3) trickCards.get(3).draw(batch);
			if(trickCards.size() > 2) trickCards.get(2).draw(batch);
			if(trickCards.size() > 0) trickCards.get(0).draw(batch);
			if(trickCards.size() > 1) trickCards.get(1).draw(batch);
		}
	}

	/**
	 * The turn marker shows only after the deal, before the round ends, and while the trick is not
	 * full, so it hides during the pause before collection.
	 */
	public final void drawBoard(){
		if(dealt && dealComplete && !trickEnded && trickCards.size() < 4) {
			if (turnSide.equals("bottom")) bottomTurnIndicator.draw(game.batch);
			else if (turnSide.equals("left")) leftTurnIndicator.draw(game.batch);
			else if (turnSide.equals("right")) rightTurnIndicator.draw(game.batch);
			else if (turnSide.equals("top")) topTurnIndicator.draw(game.batch);
		}
		youImageBgSprite.draw(game.batch);
		bottomFaceSprite.draw(game.batch);
		leftPlayerImage.draw(game.batch);
		leftFaceSprite.draw(game.batch);
		leftPointBar.draw(game.batch);
		rightPlayerImage.draw(game.batch);
		rightFaceSprite.draw(game.batch);
		rightPointBar.draw(game.batch);
		topPlayerImage.draw(game.batch);
		topFaceSprite.draw(game.batch);
		topPointBar.draw(game.batch);
		game.labelFont.setColor(Color.WHITE);
		game.labelFont.draw(game.batch,game.translate(game.getLanguage(),"Left"),15f,715f);
		game.labelFont.draw(game.batch,game.translate(game.getLanguage(),"Top"),0f,1130f,720f, Align.center, false);
		game.labelFont.draw(game.batch,game.translate(game.getLanguage(),"Right"),710f-game.textWidth(game.labelFont,game.translate(game.getLanguage(),"Right")),715f);
		// statusText is translated at draw time, so it holds the untranslated key.
		game.labelFont.draw(game.batch,game.translate(game.getLanguage(),statusText),0f,430f,720f, Align.center, false);
		drawScores(game.batch);
	}

	/**
	 * Each label shows the seat's Pile score before the slash and its side total after it, with
	 * both numbers passed through translate as strings.
	 */
	public final void drawScores(Batch batch) {
		game.labelFont.setColor(Color.valueOf("#085726"));
		game.nameFont.setColor(Color.WHITE);
		game.nameFont.draw(batch,game.translate(game.getLanguage(),"You")+" "+bottomHand.getScore()+" / "+game.translate(game.getLanguage(),bottomScore+""),youNameSprite.getX()+12,youNameSprite.getY()+54,youNameSprite.getWidth()-24, Align.center, false);
		game.labelFont.draw(batch,game.translate(game.getLanguage(),leftHand.getScore()+"")+" / "+game.translate(game.getLanguage(),leftScore+""),leftPointBar.getX()-10,leftPointBar.getY()+84,leftPointBar.getWidth(), Align.center, false);
		game.labelFont.draw(batch,game.translate(game.getLanguage(),rightHand.getScore()+"")+" / "+game.translate(game.getLanguage(),rightScore+""),rightPointBar.getX()-10,rightPointBar.getY()+84,rightPointBar.getWidth(), Align.center, false);
		game.labelFont.draw(batch,game.translate(game.getLanguage(),topHand.getScore()+"")+" / "+game.translate(game.getLanguage(),topScore+""),topPointBar.getX()-10,topPointBar.getY()+84,topPointBar.getWidth(), Align.center, false);
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	/**
	 * Back or Escape shows an ExitDialog, except while the round is ending or a card is held.
	 */
	@Override
	public boolean keyUp(int keycode) {
		// escape or back key
		if((keycode==Input.Keys.ESCAPE || keycode==Input.Keys.BACK) && !roundEnding && draggedCard==null) new ExitDialog(game).show(game.stage);
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	/**
	 * Converts the touch to world coordinates with the camera. touchStartY is recorded on every
	 * press for the drag threshold. Only on the human's turn, with no card already held, does a
	 * press pick up the top enabled bottom card; the offsets record the grab point and dragStart
	 * records where to snap back.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Vector3 t=new Vector3();
		t.set(screenX,screenY,0);
		game.camera.unproject(t);
		touchStartY=t.y;
		if(dealt && !trickEnded && !roundEnding) {
			if(turnReady && draggedCard==null && turnSide.equals("bottom")) {
				Card c=findCardAt(t.x,t.y);
				if(c!=null && !c.isDisabled()) {
					dragOffsetX=t.x-c.getX();
					dragOffsetY=t.y-c.getY();
					draggedCard =c;
					dragStartX=c.getX();
					dragStartY=draggedCard.getY();
				}
			}
		}
		return true;
	}

	/**
	 * Searches from the last card down, because later cards are drawn over earlier ones and the
	 * visible card should win where cards overlap. Returns null when no card is under the point.
	 */
	public final Card findCardAt(float x,float y) {
		int i=bottomHand.getCards().size()-1;
		while(i>= 0) {
			Card c=bottomHand.getCards().get(i);
			if(c.getBounds().contains(x,y)) return c;
			i-=1;
		}
		return null;
	}

	/**
	 * Handles the ad banner first, then the menu buttons (only while menuActive), then game input,
	 * which needs a finished deal and no round ending. In the pass phase, taps go to pass
	 * selection. Otherwise a held card either drops if it was dragged or plays at once if it was
	 * only tapped.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Vector3 t=new Vector3();
		t.set(screenX,screenY,0);
		game.camera.unproject(t);
		if(adBanner!=null && game.getNativeAd()!=null)
		{
			if(adBanner.getBoundingRectangle().contains(t.x,t.y))
			{
				game.logEvent("CLICKED_NATIVE_AD_ICON_FROM_GAMEPLAY",true);
				game.openNativeAd();
			}
		}
		if(menuActive) {
			if(settingsButton.getBoundingRectangle().contains(t.x,t.y)) {
				// menuActive stays false while the button animates, so a second tap cannot open
				// another screen; the callback turns it back on.
				menuActive=false;
				game.animateButton(settingsButton,new Callback() {@Override public void run() { menuActive=true;
				game.logEvent("CLICKED_SETTINGS_BUTTON_FROM_GAMEPLAY",true); new SettingsScreen(game).show(game.stage); }});
			}else if(helpButton.getBoundingRectangle().contains(t.x,t.y)) {
				menuActive=false;
				game.animateButton(helpButton,new Callback() {@Override public void run() { menuActive=true;game.logEvent("CLICKED_HELP_BUTTON_FROM_GAMEPLAY",true); new HowToPlayScreen(game,false).show(game.stage); }});
			}else if(historyButton.getBoundingRectangle().contains(t.x,t.y)) {
				menuActive=false;
				game.animateButton(historyButton,new Callback() {@Override public void run() { menuActive=true;game.logEvent("CLICKED_MOVE_HISTORY_BUTTON_FROM_GAMEPLAY",true);
					if(moveHistory.size()>0) new MoveHistoryScreen(game,moveHistory).show(game.stage);
					else game.showToast(game.translate(game.getLanguage(),"No move history found!"));
				}});
			}
			if(noAdsButton.getBoundingRectangle().contains(t.x,t.y)) {
				menuActive=false;
				game.animateButton(noAdsButton,new Callback() {@Override public void run() { menuActive=true;game.logEvent("CLICKED_noAds_FromGamePlay_BUTTON_FROM_GAMEPLAY",true); game.buyNoAds(); }});
			}
		}
		if(!dealt || roundEnding) return false;
		if(passPhase && passSelectionActive) selectCardForPass(t.x,t.y);
		else if(turnReady) {
			// turnReady is cleared before the release, so no second play can start while the card
			// is moving.
			if(dragging && draggedCard!=null && turnSide.equals("bottom")) { turnReady=false;releaseDraggedCard(t); }
			else if(!dragging && draggedCard!=null && turnSide.equals("bottom")) {game.playCardSound();playCard(draggedCard,bottomHand); }
		}
		return true;
	}

	/**
	 * The drop zone is the central area, x 100 to 620 and y 280 to 900. Releasing on or outside
	 * its edge glides the card back in 0.1 s and clears all drag state. For example, a release at
	 * (50, 500) snaps back, while one at (360, 600) plays the card.
	 */
	public final void releaseDraggedCard(Vector3 t) {
		game.playCardSound();
		if(t.x<=100f || t.x>=620f || t.y<=280f || t.y>=900f) {
			draggedCard.moveTo(0.1f,dragStartX,dragStartY,new Callback()
			{@Override public void run() {
				draggedCard=null;dragOffsetX=0f;dragOffsetY=0f;dragStartX=0f;dragStartY=0f;dragging=false;turnReady=true;
			}});
		}else playCard(draggedCard,bottomHand);
	}

	/**
	 * A held card starts to drag only after the finger moves at least 10 units vertically from
	 * touchStartY, so small jitter still counts as a tap and sideways motion alone never starts a
	 * drag. The card follows the finger minus the grab offset, and points outside 0 to 720 by 0 to
	 * 1280 are ignored.
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		Vector3 t=new Vector3();
		t.set(screenX,screenY,0);
		game.camera.unproject(t);
		if(!dragging && turnReady && draggedCard !=null) {
			float dist=t.y-touchStartY;
			if(dist>-10f && dist<10f) {}
			else dragging=true;
		}
		if(dragging && draggedCard !=null) {
			float newX=t.x-dragOffsetX;
			float newY=t.y-dragOffsetY;
			if(t.x>0 && t.x<720 && t.y>0 && t.y<1280) draggedCard.setPosition(newX,newY);
		}
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/**
	 * The first card of a trick sets the lead suit and lead seat and adds one to that suit's lead
	 * counter. The card leaves the hand at once and joins trickCards before it moves, so index
	 * order is play order. When it lands, the first heart sets heartsBroken and shows its dialog
	 * once, the human's drag state is cleared, and then either the turn advances or completeTrick
	 * runs after 0.1 s. While roundEnding is set, that step is held in trickPending instead.
	 */
	public final void playCard(Card card,Pile hand) {
		statusText="";
		if(card==null || hand==null) return;
		turnReady=false;
		if(trickCards.size()== 0) {
			Card.Suit lead=card.getSuit();leadSuit=lead;
			if(hand ==bottomHand) leadSide="bottom";
			else if(hand ==leftHand) leadSide="left";
			else if(hand ==topHand) leadSide="top";
			else leadSide="right";
			if(lead== Card.Suit.HEART) heartLeads+=1;
			else if(lead== Card.Suit.CLUB) clubLeads+=1;
			else if(lead== Card.Suit.DIAMOND) diamondLeads+=1;
			else spadeLeads+=1;
		}
		cardsPlayed+=1;
		hand.removeCard(card);
		if(hand ==bottomHand) {
			arrangeHand(bottomHand.getCards().size(),0.5f);
			clearPlayableFlags();
		}
		trickCards.add(card);
		final Card playedCard=card;
		final Pile playedHand=hand;
		Callback done=new Callback() {@Override public void run() {
			if(!heartsBroken && playedCard.getSuit()== Card.Suit.HEART) {
				heartsBroken=true;
				new HeartsBrokenDialog(game).show(game.stage);
			}
			if(playedHand ==bottomHand) {draggedCard =null;dragOffsetX=0f;dragOffsetY=0f;dragStartX=0f;dragStartY=0f;dragging=false; }
			if(roundEnding) { trickPending=true;turnReady=false; }
			else {if(trickCards.size() < 4) advanceTurn(); else {game.runLater(0.1f,new Callback(){ @Override public void run() {completeTrick();}}); game.playTrickSound();}}
		}};
		// A dragged card is already near the table, so it gets 0.1 s; tapped or computer cards get
		// 0.25 s.
		float duration=dragging?0.1f:0.25f;
		// Each seat's card lands on its own side of a central spot: bottom at (287.5, 560), left
		// at (220, 664), top at (287.5, 768), right at (356, 664).
		if(hand ==bottomHand) card.moveAndRotate(duration,287.5f,560f,0f,done);
		else if(hand ==leftHand) card.moveAndRotate(duration,220f,664f,0f,done);
		else if(hand ==topHand) card.moveAndRotate(duration,287.5f,768f,0f,done);
		else if(hand ==rightHand) card.moveAndRotate(duration,356f,664f,0f,done);
	}

	/**
	 * Moves the cards face down into the target hand, turned toward the target's edge. Cards
	 * passed to the bottom are sorted in and shown after 0.4 s, and the bottom hand is laid out
	 * again whenever it gives or receives. After 0.6 s the chain goes on: bottom to left, left to
	 * top, top to right, right to bottom. Each computer seat picks from its hand after receiving,
	 * and the right seat's pass ends with finishDeal.
	 */
	public final void passCards(final ArrayList<Card> cards,final Pile from,final Pile to) {
		if(cards.size() != 3) game.showToast(game.translate(game.getLanguage(),"Error in transferring cards to other player"));
		for(int i=0;i<cards.size();i++) {
			Card card=cards.get(i);
			card.setFaceDown(true);
			from.removeCard(card);
			to.getCards().add(card);
			if(to ==leftHand) card.moveAndRotate(0.5f,-180,680,-90,null);
			else if(to ==topHand) card.moveAndRotate(0.5f,287.5f,1280,-180,null);
			else if(to ==rightHand) card.moveAndRotate(0.5f,755,680,-270,null);
			else card.setRotation(0);
		}
		if(from ==bottomHand || to ==bottomHand) {
			if(to ==bottomHand) {
				bottomHand.sortCards(bottomHand.getCards());
				game.runLater(0.4f,new Callback(){@Override public void run(){
					for(int i=0;i<cards.size();i++) cards.get(i).setFaceDown(false);
				}});
			}
			arrangeHand(bottomHand.getCards().size(),0.5f);
		}
		game.runLater(0.6f,new Callback() {@Override public void run() {
			// cards is usually the selectedCards list itself, so it is read here before the clear
			// below. The right-side move used -270 degrees and this sets 90, which is the same
			// angle.
			if(to==rightHand) for(int i=0;i<cards.size();i++) {Card card=cards.get(i); card.setRotation(90f);}
			if(to !=bottomHand) for(int i=0;i<cards.size();i++) cards.get(i).setFaceDown(false);
			selectedCards.clear();
			if(from ==bottomHand) {
				passPhase=false;autoSelectPassCards(to);
			}
			else if(from ==leftHand || from ==topHand) {
				autoSelectPassCards(to);
			}
			else {
				finishDeal();
			}
		}});
	}

	/**
	 * Builds three picks in priority order: any suit where the hand holds a single card, then the
	 * queen of spades when two or fewer spades are held, then random picks from six cards at the
	 * end of the rank-sorted hand. For example, single hearts and clubs give two picks, and
	 * holding the queen with one other spade adds her as the third. If the count is not three, the
	 * list is cleared and the whole choice repeats. The pass always goes to getNext.
	 */
	public final void autoSelectPassCards(Pile hand) {
		if(hand.countSuit(Card.Suit.HEART)==1)
			selectedCards.addAll(hand.getCardsOfSuit(Card.Suit.HEART));
		if(hand.countSuit(Card.Suit.CLUB)==1)
			selectedCards.addAll(hand.getCardsOfSuit(Card.Suit.CLUB));
		if(hand.countSuit(Card.Suit.DIAMOND)==1)
			selectedCards.addAll(hand.getCardsOfSuit(Card.Suit.DIAMOND));
		if(hand.countSuit(Card.Suit.SPADE)==1)
			selectedCards.addAll(hand.getCardsOfSuit(Card.Suit.SPADE));
		if(selectedCards.size()==3) {
			passCards(selectedCards, hand, hand.getNext());
			return;
		}
		if(hand.hasCard(Card.Suit.SPADE, Card.Rank.QUEEN) && hand.countSuit(Card.Suit.SPADE)<=2) {
			Card queen=hand.findCard(Card.Suit.SPADE, Card.Rank.QUEEN);
			if(queen!=null && !selectedCards.contains(queen)) selectedCards.add(queen);
			if(selectedCards.size()==3) {
				passCards(selectedCards, hand, hand.getNext());
				return;
			}
		}
		hand.sortByRank(hand.getCards());
		int needed=3 - selectedCards.size(); int i=1;
		// Takes the six cards from the end of the rank-sorted hand and shuffles them, so which of
		// them get passed varies.
		ArrayList<Card> candidates=hand.getCardsFrom(hand.getCards().size()-6);
		if(candidates!=null && candidates.size()>0)Collections.shuffle(candidates);
		while(i<=needed) {
			if(candidates!=null && candidates.size()>0) {
				Card c=candidates.get(0);
				if(!selectedCards.contains(c)) {
					selectedCards.add(c);
					// c was taken from candidates, so this remove succeeds on its first pass.
					do{}while(!candidates.remove(c));
				}
			}
			i+=1;
		}
		if(selectedCards.size()==3) passCards(selectedCards,hand,hand.getNext());
		else {
			selectedCards.clear();
			autoSelectPassCards(hand);
		}
	}

	/**
	 * Checks seats in order and returns right when none of the other three holds the card.
	 */
	public final String findTwoOfClubsSide() {
		if(bottomHand.hasCard(Card.Suit.CLUB, Card.Rank.TWO)) return "bottom";
		if(leftHand.hasCard(Card.Suit.CLUB, Card.Rank.TWO)) return "left";
		if(topHand.hasCard(Card.Suit.CLUB, Card.Rank.TWO)) return "top";
		return "right";
	}

	public final Card chooseCard(Pile hand) {
		return cardSelector.chooseCard(hand);
	}

	/**
	 * The highest card of the lead suit wins and is marked as winning. Its index maps to a seat
	 * through leadSide in the clockwise order. For example, with lead top and the winner at index
	 * 2, the bottom hand wins. Returns null when leadSide matches none of the four names.
	 */
	public final Pile findTrickWinner() {
		Card winning=findHighestOfSuit(trickCards,leadSuit);
		winning.setWinning(true);
		int winIndex=indexOfCard(trickCards,winning);
		if(leadSide.equals("left")) {
			if(winIndex==0) return leftHand;
			if(winIndex==1) return topHand;
			if(winIndex==2) return rightHand;
			if(winIndex==3) return bottomHand;
		}else if(leadSide.equals("top")) {
			if(winIndex==0) return topHand;
			if(winIndex==1) return rightHand;
			if(winIndex==2) return bottomHand;
			if(winIndex==3) return leftHand;
		}else if(leadSide.equals("right")) {
			if(winIndex==0) return rightHand;
			if(winIndex==1) return bottomHand;
			if(winIndex==2) return leftHand;
			if(winIndex==3) return topHand;
		}else if(leadSide.equals("bottom")) {
			if(winIndex==0) return bottomHand;
			if(winIndex==1) return leftHand;
			if(winIndex==2) return topHand;
			if(winIndex==3) return rightHand;
		}
		return null;
	}

	/**
	 * Starts from the first card, which in a trick is the lead card, and replaces it only with
	 * higher-valued cards of the given suit, so off-suit cards never win. For example, with 5♣ led
	 * then K♥, 9♣ and 2♣, the result is 9♣. Returns null for a null or empty list.
	 */
	public final Card findHighestOfSuit(ArrayList<Card> source,Card.Suit suit) {
		if(source==null || source.size()== 0) return null;
		Card best= source.get(0);
		int i=1;
		while(i< source.size()) {
			Card c= source.get(i);
			if(c.getSuit()==suit && c.getValue()> best.getValue()) best=c;
			i+=1;
		}
		return best;
	}

	/**
	 * Compares with ==, so it finds that exact card object; returns -1 when the card is absent.
	 */
	public final int indexOfCard(ArrayList<Card> source,Card target) {
		int i=0;
		while(i< source.size()) {
			if(source.get(i)==target) return i;
			i+=1;
		}
		return -1;
	}

	/**
	 * Enables every bottom card, so no stale disabled flags remain before new ones are set.
	 */
	public final void clearPlayableFlags() {
		int i=0;
		while(i< bottomHand.getCards().size()) {
			bottomHand.getCards().get(i).setDisabled(false);
			i+=1;
		}
	}

	/**
	 * When following, holding the led suit leaves only that suit enabled; having none of it on the
	 * first trick disables hearts and the queen of spades; otherwise every card stays enabled.
	 * When leading, hearts are disabled until broken, unless the hand holds only hearts (nh stays
	 * 0).
	 */
	public final void markPlayableCards() {
		clearPlayableFlags();
		int i;
		if(trickCards.size()> 0) {
			if(bottomHand.countSuit(leadSuit)> 0) {
				i=0;
				while(i< bottomHand.getCards().size()) {
					Card c= bottomHand.getCards().get(i);
					if(c.getSuit()!=leadSuit) c.setDisabled(true);
					i+=1;
				}
			}
			else if(firstTrick) {
				i=0;
				while(i< bottomHand.getCards().size()) {
					Card c= bottomHand.getCards().get(i);
					// && binds tighter than ||, so this disables any heart and also the queen of
					// spades.
					if(c.getSuit()== Card.Suit.HEART || c.getSuit()== Card.Suit.SPADE && c.getRank()== Card.Rank.QUEEN) c.setDisabled(true);
					i+=1;
				}
			}
			return;
		}
		int nh=0; i=0;
		while(i< bottomHand.getCards().size()) {
			if(bottomHand.getCards().get(i).getSuit()!= Card.Suit.HEART) {nh=1;break; }
			i+=1;
		}
		if(!heartsBroken && nh==1) {
			i=0;
			while(i< bottomHand.getCards().size()) {
				Card c= bottomHand.getCards().get(i);
				if(c.getSuit()== Card.Suit.HEART) c.setDisabled(true);
				i+=1;
			}
		}
	}

	/**
	 * The save is deleted first, so startGame finds none and deals a new game.
	 */
	public void restartGame() { deleteSave(); startGame(); }

	/**
	 * The save is the file "data" under the local directory "saved"; an empty file counts as no
	 * save.
	 */
	public boolean hasSavedGame() {
		FileHandle dir=Gdx.files.local("saved");
		File f =new File(dir.file(),"data");
		return dir.exists() && f.exists() && f.length()>0;
	}

	/**
	 * Reads one SavedGame object and restores it. Any failure in reading, casting or restoring
	 * shows a toast, deletes the file and starts a new game.
	 */
	public void loadGame() {
		ObjectInputStream ois=null;FileInputStream in=null;
		FileHandle dir=Gdx.files.local("saved");
		File f=new File(dir.file(),"data");
		if(dir.exists() && f.exists() && f.length()>0) {
			try {
				ois=new ObjectInputStream(in=new FileInputStream(f));
				SavedGame saved=(SavedGame) ois.readObject();
				restoreSavedGame(saved);
			}catch(Exception e) {
				e.printStackTrace();
				game.showToast(game.translate(game.getLanguage(),"Unable to load saved game"));
				deleteSave();
				resetGame(null);
			} finally {
				// Closing the object stream also closes the file stream it wraps; the file stream
				// is closed on its own only when the object stream was never built.
				if(ois!=null) try{ois.close();}catch(IOException ioex){ioex.printStackTrace();}
				else if(in!=null) try{in.close();}catch(IOException ioex){ioex.printStackTrace();}
			}
		}else{
			game.showToast(game.translate(game.getLanguage(),"Unable to load saved game"));
			deleteSave();
			resetGame(null);
		}
	}

	/**
	 * Any failure while deleting is ignored.
	 */
	public void deleteSave() {
		if(hasSavedGame()){
			try {
				FileHandle dir = Gdx.files.local("saved");
				File f = new File(dir.file(), "data");
				f.delete();
			}catch(Exception e){}
		}
	}

	/**
	 * resetGame with the save builds the deck and hands using the saved face arrangement, without
	 * dealing; then saved cards and flags are copied back. turnReady, dealComplete, needsSave and
	 * menuActive are then forced true whatever was saved. After the DealScreen callback, a round
	 * with all cards played goes to shootTheMoon. A computer's turn is scheduled, while the
	 * human's turn waits for a touch, using the restored disabled flags.
	 */
	public final void restoreSavedGame(SavedGame s) {
		resetGame(s);
		restoreHand(bottomHand,s.bottom);
		restoreHand(leftHand,s.left);
		restoreHand(topHand,s.top);
		restoreHand(rightHand,s.right);
		dealt=s.dealt;passSelectionActive=s.passSelectionActive;firstTrick=s.firstTrick;heartsBroken=s.heartsBroken; diamondJackPlayed=s.diamondJackPlayed;
		queenOfSpadesPlayed=s.queenOfSpadesPlayed;menuActive=s.menuActive;dealComplete=s.dealComplete;passPhase=s.passPhase;bottomScore=s.bottomScore;
		leftScore=s.leftScore;topScore=s.topScore;rightScore=s.rightScore;clubLeads=s.clubLeads;diamondLeads=s.diamondLeads;heartLeads=s.heartLeads;spadeLeads=s.spadeLeads;
		cardsPlayed=s.cardsPlayed;leadSide=s.leadSide;turnSide=s.turnSide;statusText=s.statusText;leadSuit=s.leadSuit;
		for(int i=0;i<s.trickCards.size();i++) {
			Card card=restoreCard(s.trickCards.get(i));
			trickCards.add(card);
		}
		turnReady =true;dealComplete=true;needsSave=true;
		menuActive=true;
		new DealScreen(game, new Callback() {
			@Override
			public void run() {
				if(cardsPlayed >=52) {shootTheMoon(); return;}
				game.onGameResumed();
				if(turnSide.equals("bottom")) return;
				game.runLater(0.25f, new Callback() {
					@Override
					public void run() {
						scheduleTurn(0.25f);
					}
				});
			}
		}).show(game.stage);
	}

	/**
	 * Adds the saved cards to the pile, rebuilds each won trick as a Meld, then sets the pile
	 * score.
	 */
	public final void restoreHand(Pile pile,SavedHands savedPile) {
		int i=0;
		while(i< savedPile.cards.size()) {
			pile.addCard(restoreCard(savedPile.cards.get(i)));i+=1; }
		i=0;
		while(i< savedPile.tricks.size()) {
			SavedMeld m=savedPile.tricks.get(i);
			Meld meld=new Meld();
			for(int j=0;j<m.cards.size();j++) {
				Card card=restoreCard(m.cards.get(j));
				meld.getCards().add(card);
			}
			pile.addTrick(meld);i+=1;
		}
		pile.setScore(savedPile.score);
	}

	/**
	 * Uses the deck's own card for that suit and rank, so the restored card is the same object
	 * drawn and hit-tested elsewhere. Face-down state, disabled flag, position and rotation are
	 * copied back.
	 */
	public final Card restoreCard(SavedCard s) {
		Card card=deck.getCard(s.suit,s.rank);
		card.setFaceDown(s.faceDown);card.setDisabled(s.disabled);card.setPosition(s.x,s.y);card.setRotation(s.rotation);
		return card;
	}

	/**
	 * Does nothing until needsSave is set. It makes the directory if needed, removes the old file
	 * and writes one object. IOExceptions are only printed, so play goes on after a failed write.
	 */
	public final void saveGame(){
		if(!needsSave) return;
		SavedGame s=createSavedGame();
		ObjectOutputStream oos=null;
		try {
			FileHandle dir=Gdx.files.local("saved");
			if(!dir.exists()) dir.mkdirs();
			File f=new File(dir.file(),"data");
			if(f.exists()) f.delete();
			oos=new ObjectOutputStream(new FileOutputStream(f));
			oos.writeObject(s); oos.flush();
		}catch(IOException ex){ex.printStackTrace();}
		finally { if(oos!=null) try{oos.close();}catch(IOException ioex){ioex.printStackTrace();}}
	}

	/**
	 * Captures the four hands (cards, won tricks, pile score), the round flags, counters, side
	 * totals, face variant, seat names, status text, lead suit and the current trick;
	 * restoreSavedGame reads the same fields back. turnReady and drag state are not stored.
	 */
	public final SavedGame createSavedGame() {
		SavedHands sBottom=new SavedHands(toSavedCards(bottomHand.getCards()),toSavedMelds(bottomHand.getTricks()), bottomHand.getScore());
		SavedHands sLeft=new SavedHands(toSavedCards(leftHand.getCards()),toSavedMelds(leftHand.getTricks()), leftHand.getScore());
		SavedHands sTop=new SavedHands(toSavedCards(topHand.getCards()),toSavedMelds(topHand.getTricks()), topHand.getScore());
		SavedHands sRight=new SavedHands(toSavedCards(rightHand.getCards()),toSavedMelds(rightHand.getTricks()), rightHand.getScore());
		SavedGame s=new SavedGame(sBottom,sLeft,sTop,sRight);
		s.dealt=dealt;s.passSelectionActive=passSelectionActive;s.firstTrick=firstTrick;s.heartsBroken=heartsBroken; s.diamondJackPlayed=diamondJackPlayed;
		s.queenOfSpadesPlayed=queenOfSpadesPlayed;s.menuActive=menuActive;s.dealComplete=dealComplete;s.passPhase=passPhase;s.bottomScore=bottomScore;
		s.leftScore=leftScore;s.topScore=topScore;s.rightScore=rightScore;s.clubLeads=clubLeads;s.diamondLeads=diamondLeads;s.heartLeads=heartLeads;
		s.spadeLeads=spadeLeads;s.cardsPlayed=cardsPlayed;s.faceVariant = faceVariant ;s.leadSide=leadSide;s.turnSide=turnSide;s.statusText=statusText;
		s.leadSuit=leadSuit;
		s.trickCards = toSavedCards(trickCards);
		return s;
	}

	/**
	 * Each card is kept as rank, suit, face-down, disabled, x, y and rotation; restoreCard turns
	 * these back into deck cards.
	 */
	public final ArrayList<SavedCard> toSavedCards(ArrayList<Card> source) {
		ArrayList<SavedCard> result=new ArrayList<>();
		int i=0;
		while(i< source.size()) {
			Card c= source.get(i);
			result.add(new SavedCard(c.getRank(), c.getSuit(), c.isFaceDown(),c.isDisabled(),c.getX(),c.getY(),c.getRotation()));
			i+=1;
		}
		return result;
	}

	public final ArrayList<SavedMeld> toSavedMelds(ArrayList<Meld> source){
		ArrayList<SavedMeld> result=new ArrayList<>();
		int i=0;
		while(i< source.size()){
			Meld m=source.get(i);
			result.add(new SavedMeld(toSavedCards(m.getCards())));i+=1;
		}
		return result;
	}

	/**
	 * Reorders the trick from play order into fixed seats using leadSide. For example, with lead
	 * top, index 0 is top, 1 right, 2 bottom and 3 left. The winning card is the one from the
	 * winner's seat, and the method reads four cards.
	 */
	public final void recordTrick(ArrayList<Card> trick, Pile winner, String leadSide) {
		CardKey bottomCard, leftCard, topCard, rightCard;
		if(leadSide.equals("bottom")) {
			bottomCard=new CardKey(trick.get(0).getSuit(),trick.get(0).getRank());
			leftCard=new CardKey(trick.get(1).getSuit(),trick.get(1).getRank());
			topCard=new CardKey(trick.get(2).getSuit(),trick.get(2).getRank());
			rightCard=new CardKey(trick.get(3).getSuit(),trick.get(3).getRank());
		}else if(leadSide.equals("left")) {
			leftCard=new CardKey(trick.get(0).getSuit(),trick.get(0).getRank());
			topCard=new CardKey(trick.get(1).getSuit(),trick.get(1).getRank());
			rightCard=new CardKey(trick.get(2).getSuit(),trick.get(2).getRank());
			bottomCard=new CardKey(trick.get(3).getSuit(),trick.get(3).getRank());
		}else if(leadSide.equals("top")) {
			topCard=new CardKey(trick.get(0).getSuit(),trick.get(0).getRank());
			rightCard=new CardKey(trick.get(1).getSuit(),trick.get(1).getRank());
			bottomCard=new CardKey(trick.get(2).getSuit(),trick.get(2).getRank());
			leftCard=new CardKey(trick.get(3).getSuit(),trick.get(3).getRank());
		}else{
			rightCard=new CardKey(trick.get(0).getSuit(),trick.get(0).getRank());
			bottomCard=new CardKey(trick.get(1).getSuit(),trick.get(1).getRank());
			leftCard=new CardKey(trick.get(2).getSuit(),trick.get(2).getRank());
			topCard=new CardKey(trick.get(3).getSuit(),trick.get(3).getRank());
		}
		CardKey winCard;
		if(winner==bottomHand)winCard=bottomCard;
		else if(winner==leftHand)winCard=leftCard;
		else if(winner==topHand)winCard=topCard;
		else winCard=rightCard;
		moveHistory.add(new MoveRecord(bottomCard,leftCard,topCard,rightCard,winCard));
	}
	/**
	 * Checks seats in the order left, top, right, bottom; returns null when no hand holds the
	 * card, as after it is played.
	 */
	public Pile findQueenOfSpadesHand() {
		if(leftHand.hasCard(Card.Suit.SPADE, Card.Rank.QUEEN)) return leftHand;
		if(topHand.hasCard(Card.Suit.SPADE, Card.Rank.QUEEN)) return topHand;
		if(rightHand.hasCard(Card.Suit.SPADE, Card.Rank.QUEEN)) return rightHand;
		if(bottomHand.hasCard(Card.Suit.SPADE, Card.Rank.QUEEN)) return bottomHand;
		return null;
	}
	/**
	 * Returns the smallest of the four side totals; lower is better.
	 */
	public final int getLowestScore() {
		int lowestScore=bottomScore;
		if(lowestScore>leftScore) lowestScore=leftScore;
		if(lowestScore>topScore) lowestScore=topScore;
		if(lowestScore>rightScore) lowestScore=rightScore;
		return lowestScore;
	}
	/**
	 * Ties give several hands, listed in the order bottom, left, top, right. For example, totals
	 * of 10, 4, 4 and 20 return the left and top hands.
	 */
	public ArrayList<Pile> getLowestHands(){
		int lowestScore=getLowestScore();
		ArrayList<Pile> result=new ArrayList<>();
		if(bottomScore==lowestScore) result.add(bottomHand);
		if(leftScore==lowestScore) result.add(leftHand);
		if(topScore==lowestScore) result.add(topHand);
		if(rightScore==lowestScore) result.add(rightHand);
		return result;
	}
	/**
	 * Returns true when the card is in none of the four hands, so a card already in the trick or
	 * won counts as unseen.
	 */
	public boolean isCardUnseen(Card.Suit suit, Card.Rank rank) {
		for(int i=0;i<bottomHand.getCards().size();i++) { Card c=bottomHand.getCards().get(i); if(c.getSuit()==suit && c.getRank()==rank) return false; }
		for(int i=0;i<rightHand.getCards().size();i++)  { Card c=rightHand.getCards().get(i);  if(c.getSuit()==suit && c.getRank()==rank) return false; }
		for(int i=0;i<topHand.getCards().size();i++)    { Card c=topHand.getCards().get(i);    if(c.getSuit()==suit && c.getRank()==rank) return false; }
		for(int i=0;i<leftHand.getCards().size();i++)   { Card c=leftHand.getCards().get(i);   if(c.getSuit()==suit && c.getRank()==rank) return false; }
		return true;
	}
	@Override public void resize(int width, int height) {}
	/**
	 * Saves only while waiting for the human with no drag under way, so the snapshot never holds a
	 * card in the middle of a drag.
	 */
	@Override
	public void pause() {
		if(turnReady && turnSide.equals("bottom") && !dragging) saveGame();
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {

	}

	@Override
	public void dispose() {}
}

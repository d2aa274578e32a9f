/*
 * Lists the translated rules in a closable box. When it is opened on the first launch, its first
 * close deals the first round; later closes only hide it.
 */
package unnamed;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * The rules as this game plays them. Opened on the first launch, closing it deals the first round.
 */
public class HowToPlayScreen extends BaseDialog {
	/**
	 * Each rule is also its own text key, so translate looks it up by this English sentence.
	 */
	public static final String[] RULES={
		"Each player gets 13 cards. When the 3 card pass rule is on, each player first passes 3 cards to the next player.",
		"The player with the 2 of clubs leads the first trick. Follow the suit led if you can.",
		"No hearts or queen of spades on the first trick. Hearts cannot be led until one has been played.",
		"The highest card of the suit led wins the trick and leads next.",
		"Each heart is 1 point and the queen of spades 13. With the jack of diamonds rule, that jack is -10.",
		"Take every heart and the queen of spades to shoot the moon: your total drops by 26 and each other player gets 26.",
		"When a player reaches the target score, the game ends and the lowest score wins."};
	public GameContext game;
	public boolean firstLaunch;

	public HowToPlayScreen(GameContext game,boolean firstLaunch) {
		this.game=game;this.firstLaunch=firstLaunch;
		addBox(game,true);
		addLabel(game.headerFont,game.translate(game.getLanguage(),"How to play"),360f,1010f,400f,null);
		String text="";
		// The rules are joined with a blank line between them, and trim drops the last two line
		// breaks.
		for(String rule:RULES) text+=game.translate(game.getLanguage(),rule)+"\n\n";
		Label rules=addLabel(game.labelFont,text.trim(),360f,600f,470f,null);
		// After the 0.85 scale the height is measured again and the label hangs from y 965, so
		// longer text grows downward from under the header instead of around y 600.
		rules.setFontScale(0.85f); rules.setHeight(rules.getPrefHeight()); rules.setPosition(360f,965f,Align.top);
	}

	@Override public void onBackPressed() { hide(); }

	@Override
	public void hide(Action action) {
		super.hide(action);
		// firstLaunch is cleared before dealing, so a second hide never deals again.
		if(firstLaunch) { firstLaunch=false; game.gameScreen.dealCards(); }
	}
}

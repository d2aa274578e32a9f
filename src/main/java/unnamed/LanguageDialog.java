/*
 * Places one button per language, 130 apart from y 840 down: 840, 710, 580 and 450. A pick plays a
 * click, hides the list, then calls the listener.
 */
package unnamed;

/**
 * The language list; a pick closes it and goes to the listener.
 */
public class LanguageDialog extends BaseDialog {
	public LanguageDialog(final GameContext game,final LanguageListener listener) {
		addBox(game,false);
		addLabel(game.headerFont,game.translate(game.getLanguage(),"Language"),360f,1000f,440f,null);
		float y=840f;
		for(final Language language:Language.values()) {
			addButton(game,language.label,360f,y,new Callback() {@Override public void run() {
				game.playClickSound(); hide(); listener.onLanguageSelected(language);
			}});
			y-=130f;
		}
	}
}

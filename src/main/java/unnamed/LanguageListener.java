/*
 * Receives the language picked in the language list.
 */
package unnamed;

public interface LanguageListener {
	void onLanguageSelected(Language language);
}

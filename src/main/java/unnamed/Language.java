/*
 * The order of the constants is the column order in texts.tsv, because translate reads by ordinal.
 */
package unnamed;

/**
 * The languages the texts come in; label is the name shown in the language list.
 */
public enum Language {
	ENGLISH("English"),PORTUGUESE("Português"),RUSSIAN("Русский"),SPANISH("Español");
	public final String label;
	Language(String label) { this.label=label; }
}

/*
 * Declares what the game needs from the platform; apart from the readiness and native-ad queries,
 * results come back through Callback arguments rather than return values, so code that must wait
 * for an ad, a purchase or a closed page continues inside the callback.
 */
package unnamed;

/**
 * The device's and the stores' services: ads, the no-ads purchase, analytics, and the share, rate and
 * privacy pages. The launcher hands in the platform's own.
 */
public interface Services {
	/** True when an interstitial ad is loaded and can show now. */
	boolean interstitialReady();
	/** Shows the loaded interstitial; closed runs once the player closes it. */
	void showInterstitial(Callback closed);
	/** The loaded native ad, or null. */
	Object nativeAd();
	void openNativeAd();
	/** Asks the store for the no-ads purchase; paid runs only once it is paid. */
	void buyNoAds(Callback paid);
	void logEvent(String name,boolean flag);
	/** Opens "share", "rate" or "privacy" outside the game; closed, when given, runs when it closes. */
	void open(String page,boolean flag,Callback closed);
}

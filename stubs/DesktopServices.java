/*
 * Purchases here succeed only after setPaidForTest(true), and open runs its closed callback at
 * once if one is given.
 */
package unnamed;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the device's and the stores' services on the desktop, where there are none: no
 * interstitial is ever ready, the native ad is a placeholder, the no-ads purchase answers unpaid, and
 * events, share, rate and policy requests are only logged.
 */
public class DesktopServices implements Services {
	/** Only a test's own call may make the store answer paid. */
	private boolean paid;

	public void setPaidForTest(boolean paid) { this.paid=paid; }

	@Override public boolean interstitialReady() { return false; }
	/** None is ever ready, so there is nothing to show. */
	@Override public void showInterstitial(Callback closed) {}
	@Override public Object nativeAd() { return "native ad placeholder"; }
	@Override public void openNativeAd() { Gdx.app.log("Services","open native ad"); }
	@Override public void buyNoAds(Callback paid) {
		Gdx.app.log("Services","no-ads purchase: "+(this.paid?"paid":"unpaid"));
		if(this.paid) paid.run();
	}
	@Override public void logEvent(String name,boolean flag) { Gdx.app.log("Event",name+" "+flag); }
	@Override public void open(String page,boolean flag,Callback closed) {
		Gdx.app.log("Services","open "+page+" "+flag);
		if(closed!=null) closed.run();
	}
}

package app.splash;

/**
 * Start-up state of the main screen: whether the launch/splash ads are to be opened (set from the
 * welcome screen's "OpenSplashAd" extra) and the app's config for the start-up services.
 */
public class SplashAdManager {

    /**
     * The instance is made on first use of Holder; class loading keeps that thread-safe.
     */
    public static class Holder {
        public static final SplashAdManager instance = new SplashAdManager();
    }

    /**
     * Stays false until the welcome extra sets it.
     */
    public boolean openSplashAd;
    /** The palm app's config: app id 111111 (as MainActivity's parameter and list calls use), Chinese texts. */
    public SplashConfig config = new SplashConfig("111111", false, "看手相");
}

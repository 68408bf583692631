package app.splash;

/**
 * The app's settings for the start-up services: the app id sent to the update check and the
 * parameter service, the language of the update text and the title of the launch pages.
 */
public class SplashConfig {
    public final String appId;
    public final boolean isEnglish;
    public final String appTitle;

    /**
     * All fields are final, so a different app id or title needs a new config object.
     */
    public SplashConfig(String appId, boolean isEnglish, String appTitle) {
        this.appId = appId;
        this.isEnglish = isEnglish;
        this.appTitle = appTitle;
    }
}

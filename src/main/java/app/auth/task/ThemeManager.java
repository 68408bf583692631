package app.auth.task;

/**
 * Holds the authorisation-page look chosen by SdkCore.setAuthThemeConfig: portrait, landscape or
 * the single config.
 */
public class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();

    public UiConfig config;
    public UiConfig portraitConfig;
    public UiConfig landscapeConfig;

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public void applyConfig(UiConfig portrait, UiConfig landscape, UiConfig config) {
        this.portraitConfig = portrait;
        this.landscapeConfig = landscape;
        // Fallback order is config, then portrait, then landscape; for example (p, null, null)
        // gives p. When all three are null, config stays null.
        this.config = config != null ? config : (portrait != null ? portrait : landscape);
    }
}

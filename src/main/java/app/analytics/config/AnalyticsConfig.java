package app.analytics.config;

/**
 * Analytics settings; debug makes every event also go to the analytics log.
 */
public final class AnalyticsConfig {
    /**
     * False until set. CustomEvent.send reads it on every send.
     */
    public boolean debug;

    /**
     * Holder singleton: the instance is created when Holder is first used.
     */
    public static final class Holder {
        public static final AnalyticsConfig INSTANCE = new AnalyticsConfig();
    }
}

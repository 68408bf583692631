package app.auth.task;

/**
 * How the operator's privacy link of the auth page shows.
 */
public class PrivacyConfig {
    public boolean underlineEnabled;
}

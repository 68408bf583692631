/*
 * One shared pair of flags, created eagerly through the holder class, with debug off and enabled
 * on until a caller changes them.
 */
package app.context;

public class FlagConfig {
    public boolean debug;
    public boolean enabled;

    private FlagConfig() {
        this.debug = false;
        this.enabled = true;
    }

    public static class InstanceHolder {
        public static FlagConfig instance = new FlagConfig();
    }
}

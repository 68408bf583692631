package calravio.data;

/**
 * Settings of the CalraVio operating-content service (the store shelves): which host to use and
 * the credentials its requests are signed with. Set once at start-up by KsxApplication.
 */
public class CalraVioManager {

    /**
     * INSTANCE is created on the first getInstance call; class initialisation makes that
     * thread-safe.
     */
    public static class InstanceHolder {
        public static final CalraVioManager INSTANCE = new CalraVioManager();
    }

    /** true selects the sandbox host. */
    public boolean enabled;
    public String appId;
    public String signKey;

    public static CalraVioManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }
}

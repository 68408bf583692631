package sdk.core.device;

/** Who asks for the device id: its scope and the record version it expects. */
public interface DeviceIdCallback {
    /**
     * Must not be null or empty.
     */
    String getScope();

    /**
     * Must be zero or more.
     */
    int getVersion();
}

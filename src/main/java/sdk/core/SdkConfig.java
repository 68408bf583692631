package sdk.core;

/** Settings of the device-id core (device.identity). */
public class SdkConfig {
    /** Version of the device-id record this core writes. */
    public static int version = 1;
}

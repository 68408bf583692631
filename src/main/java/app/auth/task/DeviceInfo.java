/*
 * Holds one device's identifiers, model and brand, plus an id hashed from those identifiers.
 */
package app.auth.task;

public class DeviceInfo {

    public String phoneId;
    public String subscriberId;
    public String deviceSerial;
    public String hardwareAddress;
    public String osType = "2";
    public String model;
    public String brand;
    public String deviceId;
}

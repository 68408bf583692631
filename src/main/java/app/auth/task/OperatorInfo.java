package app.auth.task;

/**
 * The carrier of the SIM and the app id and key the core uses with that carrier's SDK.
 */
public class OperatorInfo {
    /**
     * Plain holder; every field is null until set.
     */
    public String operator;
    public String appId;
    public String appKey;
}

package app.auth.task;

/**
 * One process report of the one-key login core, as queued and signed by ReportTask.
 */
public class ReportParams {
    public String channel;
    public String subChannel;
    public String status;
    public String errorCode;
    public String deviceId;
    public String phoneId;
    public String subscriberId;
    public String deviceSerial;
    /**
     * Always "2". The other fields stay null until ReportManager.report or ReportTask fills them.
     */
    public String osType = "2";
    public String carrier;
    public String operator;
    public String version;
    public String sign;
}

// Stand-in for the stats SDK's configuration (com.service.stats.SdkConfig): holds what the app sets.
package com.service.stats;

public class SdkConfig {
    public String appIdV1;
    public boolean logEnabled;
    public String appKey;
    public String appSecret;
    public String channel;
    public String version;
    public Object actionHelper;

    public void setAppId_V1(String appId) { this.appIdV1 = appId; }
    public void setLogEnabled(boolean enabled) { this.logEnabled = enabled; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public void setAppSecret(String appSecret) { this.appSecret = appSecret; }
    public void setChannel(String channel) { this.channel = channel; }
    public void setVersion(String version) { this.version = version; }
    public void setActionHelper(Object actionHelper) { this.actionHelper = actionHelper; }
}

package com.velviria.talvavan.login.http;

import com.google.gson.annotations.SerializedName;

/**
 * The login token as the auth server returns it; the login time is set when it is received.
 */
public class TokenModel {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    /** Lifetime in seconds. */
    @SerializedName("expires_in")
    private long expireTime;
    /** Milliseconds since the epoch. */
    @SerializedName("login_time")
    private long loginTime;

    public String getAccessToken() { return accessToken; }
    public String getRefreshToken() { return refreshToken; }
    public long getExpireTime() { return expireTime; }
    public long getLoginTime() { return loginTime; }
}

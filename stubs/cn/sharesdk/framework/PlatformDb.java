// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb): the signed-in account of a platform.
package cn.sharesdk.framework;

public class PlatformDb {
    String token;
    String userId;
    String userName;
    String userGender;
    String userIcon;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }
}

package com.velviria.talvavan.login.http;

import java.io.Serializable;

/**
 * A user as a third-party sign-in (WeChat, QQ, Weibo, Facebook, Google) hands it over; platform
 * 1 wechat, 2 qq, 3 weibo, 4 facebook, 5 google.
 */
public class ThirdUserInFo implements Serializable {
    /**
     * Serializable, so it can travel in an Intent or Bundle. Renaming fields changes the
     * serialized form.
     */
    private int platform;
    private String token;
    private String openid;
    private String unionid;
    private String nickName;
    /**
     * Gender stays text as the platform hands it, unlike the int gender of TalvavanUserInFo.
     */
    private String gender;
    private String avatar;
    private String email;

    public int getPlatform() { return platform; }
    public void setPlatform(int platform) { this.platform = platform; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getOpenid() { return openid; }
    public void setOpenid(String openid) { this.openid = openid; }
    public String getUnionid() { return unionid; }
    public void setUnionid(String unionid) { this.unionid = unionid; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
}

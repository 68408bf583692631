package com.velviria.talvavan.login.http;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The logged-in user as the auth server returns it (GET /auth/user/info); kept by LoginManager2.
 */
public class TalvavanUserInFo implements Cloneable {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("nickname")
    private String nickName;
    private String avatar;
    private String phone;
    private String email;
    /** Seconds since the epoch. */
    private long birthday;
    private int timezone;
    /** 1 male, 2 female, 0 unset. */
    private int gender;
    @SerializedName("work_status")
    private int workStatus;
    /** 0 to 2 index the marriage array, 3 is unset. */
    private int married = 3;
    @SerializedName("password_state")
    private int passwordState;
    private String area;
    private int score;

    public String getUserId() { return userId; }
    public String getNickName() { return nickName; }
    public String getAvatar() { return avatar; }
    public String getPhone() { return phone; }
    public String getEmail() { return email; }
    public long getBirthday() { return birthday; }
    public int getTimezone() { return timezone; }
    public int getGender() { return gender; }
    public int getWorkStatus() { return workStatus; }
    public int getMarried() { return married; }
    public int getPasswordState() { return passwordState; }
    public String getArea() { return area; }
    public int getScore() { return score; }

    public void setNickName(String nickName) { this.nickName = nickName; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public void setBirthday(long birthday) { this.birthday = birthday; }
    public void setTimezone(int timezone) { this.timezone = timezone; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setGender(int gender) { this.gender = gender; }
    public void setWorkStatus(int workStatus) { this.workStatus = workStatus; }
    public void setMarried(int married) { this.married = married; }

    @Override
    public TalvavanUserInFo clone() throws CloneNotSupportedException {
        // Shallow copy. The fields are primitives and Strings, so the copy shares nothing that can
        // change.
        return (TalvavanUserInFo) super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TalvavanUserInFo)) return false;
        TalvavanUserInFo u = (TalvavanUserInFo) o;
        return birthday == u.birthday && timezone == u.timezone && gender == u.gender
                && workStatus == u.workStatus && married == u.married && passwordState == u.passwordState
                && score == u.score && Objects.equals(userId, u.userId) && Objects.equals(nickName, u.nickName)
                && Objects.equals(avatar, u.avatar) && Objects.equals(phone, u.phone)
                && Objects.equals(email, u.email) && Objects.equals(area, u.area);
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields equals compares, so equal objects still hash alike. Any
        // field added here must also be in equals.
        return Objects.hash(userId, nickName, phone, birthday, gender, workStatus, married);
    }
}

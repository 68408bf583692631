package oms.mmc.liba_login.model;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

/** The signed-in user as the older screens read it (over the login module's user). */
public class UserInfo {
    private final TalvavanUserInFo user;

    /**
     * user must not be null, because both getters call it directly.
     */
    public UserInfo(TalvavanUserInFo user) {
        this.user = user;
    }

    public String getAvatar() {
        return user.getAvatar();
    }

    public String getNickname() {
        return user.getNickName();
    }
}

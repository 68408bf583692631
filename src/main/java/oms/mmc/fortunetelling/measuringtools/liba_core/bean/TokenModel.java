package oms.mmc.fortunetelling.measuringtools.liba_core.bean;

/**
 * Answer of the login-union token exchange: {code, msg, data: {token}}.
 */
public class TokenModel {
    public int code;
    public String msg;
    /**
     * The token sits one level down, at data.token.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String token;

        public String getToken() {
            return token;
        }
    }
}

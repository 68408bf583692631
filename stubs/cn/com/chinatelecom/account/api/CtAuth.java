// Stand-in for the China Telecom (CTCC) one-key auth SDK entry: the pre-login answers that the service is unavailable.
package cn.com.chinatelecom.account.api;

public class CtAuth {
    private static final CtAuth INSTANCE = new CtAuth();

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        if (listener != null) {
            listener.onResult("{\"result\":-1,\"msg\":\"one-key login unavailable\"}");
        }
    }
}

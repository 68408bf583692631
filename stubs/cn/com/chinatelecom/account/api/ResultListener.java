// Stand-in for the China Telecom (CTCC) auth SDK's result listener.
package cn.com.chinatelecom.account.api;

public interface ResultListener {
    void onResult(String result);
}

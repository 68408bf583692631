// Stand-in for the one-key login SDK's init listener (com.onekey.login.listener.InitListener).
package com.onekey.login.listener;

public interface InitListener {
    void onResult(int code, String message);
}

// Stand-in for Tencent GDT (com.qq.e.ads.AdListener, not served): banner callbacks.
package com.qq.e.ads;

public interface AdListener {
    void onAdReceiv();

    void onAdFailed(int errorCode);

    void onAdExposure();

    void onAdClosed();

    void onAdClicked();
}

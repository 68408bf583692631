// Stand-in for Tencent GDT (com.qq.e.ads.cfg.SDKSrcConfig, not served): records the SDK source name.
package com.qq.e.ads.cfg;

public class SDKSrcConfig {
    static String sdkSrc;

    public static void setSdkSrc(String src) {
        sdkSrc = src;
    }
}

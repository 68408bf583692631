// Stand-in for Tencent GDT (com.qq.e.ads.banner.ADSize, not served): banner sizes.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}

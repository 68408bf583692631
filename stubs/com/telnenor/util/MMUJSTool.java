// Stand-in for the MMU ad-mediation SDK (com.telnenor.util.MMUJSTool, not served): the page-height callback of native ads.
package com.telnenor.util;

public class MMUJSTool {
    public interface JsCallBack {
        void jsCallBackHeight(String heights);
    }
}

/*
 * Holds one shared instance, created when Holder is first used.
 */
package app.pay.wxpay;

/**
 * 单例
 */
public class WxPayConfig {

    private WxPayConfig() {
    }

    public static class Holder {
        public static final WxPayConfig DEFAULT = new WxPayConfig();
    }
}

package oms.mmc.util;

/** App id of the palm app v2 on the account server (the id its web pages are opened with). */
public class AppConfig {
    /**
     * A compile-time constant, so classes using it get the value inlined and must be rebuilt when
     * it changes.
     */
    public static final String APP_ID = "200";
}

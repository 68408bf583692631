// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdRequest, not served): an ad request with nothing in it.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

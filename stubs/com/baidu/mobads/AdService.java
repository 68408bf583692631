// Stand-in for the Baidu ad SDK (com.baidu.mobads.AdService, not served): a banner request that delivers no ad (the listener
// hears onAdFailed on the main looper).
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class AdService {
    static String channelId;
    private AdViewListener listener;

    public AdService(Context context, ViewGroup container, ViewGroup.LayoutParams params, AdViewListener listener,
                     AdSize size, String adPlaceId) {
        this.listener = listener;
        // Always fails; the real SDK loads an ad into container.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (AdService.this.listener != null) {
                    AdService.this.listener.onAdFailed("no ad");
                }
            }
        });
    }

    public static void setChannelId(String id) {
        channelId = id;
    }

    public void destroy() {
        listener = null;
    }
}

package com.velviria.core.share;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.velviria.core.share.model.ShareParams;

/**
 * Share module of the old apps over the share SDK, which this build does not have: every share
 * is answered with an error ("share unavailable") to the listener of the call, or to the
 * listener set for that platform.
 */
public class ShareManager {
    public static final int PLATFORM_FACEBOOK = 1;
    public static final int PLATFORM_TWITTER = 2;
    public static final int PLATFORM_LINE = 3;
    public static final int PLATFORM_WECHAT = 4;
    public static final int PLATFORM_WECHAT_MOMENTS = 5;
    public static final int PLATFORM_WEIBO = 6;

    public interface ShareListener {
        void onComplete(int platform);

        void onError(int platform, Throwable error);

        void onCancel(int platform);
    }

    private static ShareManager instance;
    private final SparseArray<ShareListener> listeners = new SparseArray<>();

    /**
     * The context is not used; like getInstance, this only creates the single instance.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ShareManager();
        }
    }

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public void initPlatform(Activity activity, int platform) {
    }

    /**
     * Only one listener per platform: a later call replaces the earlier one. activity and keep are
     * not used.
     */
    public void setShareListener(Activity activity, int platform, boolean keep, ShareListener listener) {
        listeners.put(platform, listener);
    }

    public void share(Activity activity, ShareParams params, ShareListener listener) {
        // 0 is not one of the PLATFORM_ constants; here it means no single platform.
        unavailable(0, listener);
    }

    public void shareToFacebook(Activity activity, ShareParams params) {
        // With no listener set for the platform, the call does nothing.
        unavailable(PLATFORM_FACEBOOK, listeners.get(PLATFORM_FACEBOOK));
    }

    public void shareToTwitter(Activity activity, ShareParams params) {
        unavailable(PLATFORM_TWITTER, listeners.get(PLATFORM_TWITTER));
    }

    public void shareToLine(Activity activity, ShareParams params) {
        unavailable(PLATFORM_LINE, listeners.get(PLATFORM_LINE));
    }

    public void shareToWeChat(Activity activity, ShareParams params) {
        unavailable(PLATFORM_WECHAT, listeners.get(PLATFORM_WECHAT));
    }

    public void shareToWeChatMoments(Activity activity, ShareParams params) {
        unavailable(PLATFORM_WECHAT_MOMENTS, listeners.get(PLATFORM_WECHAT_MOMENTS));
    }

    public void shareToWeibo(Activity activity, ShareParams params) {
        unavailable(PLATFORM_WEIBO, listeners.get(PLATFORM_WEIBO));
    }

    public void release(Activity activity) {
        // Clears the listeners of all platforms, not only those set with this activity.
        listeners.clear();
    }

    private void unavailable(int platform, ShareListener listener) {
        if (listener != null) {
            // onError is called at once, inside the share call; onComplete and onCancel are never
            // called.
            listener.onError(platform, new UnsupportedOperationException("share unavailable"));
        }
    }
}

package app.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.velviria.core.share.utils.SharePlatformHelper;

import java.util.ArrayList;

import share.callback.ShareCallback;
import share.launch.ShareEntry;

/**
 * Sets up ShareSDK and the platform list (init), and relays share results to callback.
 */
public class ShareSdkHelper implements ShareCallback {
    public ShareCallback callback;
    /** The usable platforms, as init found them (null before init). */
    public ArrayList<ShareEntry> platforms = SharePlatformHelper.enabledPlatforms;

    /**
     * Builds the platform list. A helper created before this keeps the platforms value it copied
     * when it was built.
     */
    public static void init(Context context) {
        ShareSDK.initSDK(context);
        SharePlatformHelper.getEnableSharePlatform(context);
    }

    @Override
    public void onStart(Platform platform) {
        // Each result is relayed only while a callback is set; otherwise it is dropped.
        if (callback != null) {
            callback.onStart(platform);
        }
    }

    @Override
    public void onComplete(Platform platform) {
        if (callback != null) {
            callback.onComplete(platform);
        }
    }

    @Override
    public void onError(Platform platform, Throwable e) {
        if (callback != null) {
            callback.onError(platform, e);
        }
    }

    @Override
    public void onCancel(Platform platform) {
        if (callback != null) {
            callback.onCancel(platform);
        }
    }
}

package share.callback;

import cn.sharesdk.framework.Platform;

/**
 * What a share reports: started on a platform, then completed, failed or cancelled.
 */
public interface ShareCallback {
    /**
     * Comes before the outcome callbacks for the same platform.
     */
    void onStart(Platform platform);

    void onComplete(Platform platform);

    void onError(Platform platform, Throwable e);

    void onCancel(Platform platform);
}

/*
 * Share listener whose four callbacks, for start, error, complete and cancel, all do nothing.
 * refresh attaches it, so sharing runs with no handling of its outcome.
 */
package app.dialog.payexit;

import cn.sharesdk.framework.Platform;

public final class ShareCallback implements share.callback.ShareCallback {
    @Override
    public void onStart(Platform platform) {
    }

    @Override
    public void onError(Platform platform, Throwable e) {
    }

    @Override
    public void onComplete(Platform platform) {
    }

    @Override
    public void onCancel(Platform platform) {
    }
}

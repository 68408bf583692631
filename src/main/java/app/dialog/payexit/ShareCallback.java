package app.dialog.payexit;

import app.share.listener.ShareListener;
import cn.sharesdk.framework.Platform;

public final class ShareCallback implements ShareListener {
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

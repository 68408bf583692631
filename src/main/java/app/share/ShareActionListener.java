package app.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Relays the result of a direct share to the task's callback.
 */
public class ShareActionListener implements PlatformActionListener {
    public final ShareTasks.ShareAsyncTask task;

    public ShareActionListener(ShareTasks.ShareAsyncTask task) {
        this.task = task;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // The task's callback is read at each result, so one set or cleared after the share
        // started is honoured. With none, the result is dropped. The action code and result map
        // are not passed on.
        if (task.callback != null) {
            task.callback.onComplete(platform);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (task.callback != null) {
            task.callback.onError(platform, t);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (task.callback != null) {
            task.callback.onCancel(platform);
        }
    }
}

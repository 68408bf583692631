package app.download.action;

import android.content.Context;

/**
 * 各个action的统一处理接口
 */
public interface ActionHandler {
    void startModuleActivity(Context context, String actionContent);

    void openUrl(Context context, String actionContent);
}

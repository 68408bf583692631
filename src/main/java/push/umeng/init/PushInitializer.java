package push.umeng.init;

import android.content.Context;

/**
 * 消息推送初始化
 */
public interface PushInitializer {
    /**
     * 初始化
     */
    void initialize(Context context, String resPackageName);
}

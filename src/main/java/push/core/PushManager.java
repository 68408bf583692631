/*
 * Holds one process-wide set of push initializers and the action handler that the push click and
 * message handlers give to their dispatchers. getInstance creates the instance lazily with
 * double-checked locking on a shared lock array, and the volatile field lets other threads see the
 * finished object. initialize runs every registered initializer, in list order, with the same
 * context and resource package name.
 */
package push.core;

import android.content.Context;

import app.download.action.ActionHandler;
import app.download.action.DefaultActionHandler;
import push.umeng.init.PushInitializer;
import push.umeng.init.UmengInitializer;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息推送管理
 */
public class PushManager {
    public static volatile PushManager instance;
    public static final int[] lock = new int[0];
    public List<PushInitializer> initializers;
    public PushInitializer defaultInitializer;
    public ActionHandler provider;

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // The second null check stops two threads that both passed the first check
                    // from each creating an instance.
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    public PushManager() {
        provider = new DefaultActionHandler();
        defaultInitializer = new UmengInitializer();
        initializers = new ArrayList<>();
        initializers.add(defaultInitializer);
    }

    public void initialize(Context context, String resPackageName) {
        for (PushInitializer initialize : initializers) {
            initialize.initialize(context, resPackageName);
        }
    }

}

/*
 * Keeps the running application object in a static field set in onCreate; getInstance returns it,
 * or throws if onCreate has not run yet.
 */
package app.kit.module.common.base;

import kotlin.jvm.internal.Intrinsics;


public class App extends app.ui.App {

    public static final App getInstance() {
        App app = App.instance;
        if (app != null) {
            return app;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            // The preceding call always throws; this statement only meets Java's rule that the
            // method must return or throw.
            throw null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App instance;

}

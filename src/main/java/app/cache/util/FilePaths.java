/*
 * Holds the absolute path of the application's files directory, computed once when the class
 * loads, from App.getInstance(). The App instance must therefore exist before FilePaths is first
 * touched. The class also declares a DownloadListener callback interface.
 */
package app.cache.util;

import app.kit.module.common.base.App;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

/**
 * Absolute path of the app's files directory.
 */
public final class FilePaths {

    public static final String filesPath;
    public static final FilePaths INSTANCE = new FilePaths();

    public interface DownloadListener {
        void onStart();

        void onFinish();

        void onSuccess(String string);

        void onError(String string);
    }

    static {
        File filesDir = App.getInstance().getFilesDir();
        Intrinsics.checkExpressionValueIsNotNull(filesDir, "KsxBaseApplication.instance.filesDir");
        String absolutePath = filesDir.getAbsolutePath();
        Intrinsics.checkExpressionValueIsNotNull(absolutePath, "KsxBaseApplication.instance.filesDir.absolutePath");
        filesPath = absolutePath;
    }
}

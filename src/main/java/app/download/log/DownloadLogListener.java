package app.download.log;

import app.device.Logger;

import java.io.File;

public class DownloadLogListener {

    /**
     * 仅在进度为 10、20、30、40 时输出日志。
     */
    public void onProgress(int loadedSize) {

        if (loadedSize == 10 || loadedSize == 20 || loadedSize == 30 || loadedSize == 40) {
            Logger.debug("actionTestLog", "onProgress" + loadedSize);
        }
    }

    public void onComplete(File result) {
        Logger.debug("actionTestLog", "onComplete");
    }

    public void onError(int loadedBytes, String error) {
        Logger.debug("actionTestLog", "onError");
    }

    public void onStart(String url, String completeFilePath, int mMaxThreadCount) {
        Logger.debug("actionTestLog", "onStart");
    }

    public void onStop(int progress) {
        Logger.debug("actionTestLog", "onStop");
    }
}

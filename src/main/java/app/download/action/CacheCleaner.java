package app.download.action;

import app.download.util.AppUtils;

import com.velviria.core.action.messagehandle.DownLoadAppService;

import java.io.File;

/**
 * 下载目录超过 60M 时进行清理。
 */
public class CacheCleaner implements Runnable {
    public final DownLoadAppService service;

    public CacheCleaner(DownLoadAppService service) {
        this.service = service;
    }

    @Override
    public void run() {
        final File cacheDir = service.downloadDir;
        long size = 0;

        // 计算目录大小（单位 MB）
        if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) {
            final String[] names = cacheDir.list();
            if (names != null && names.length > 0) {
                for (String name : names) {
                    final File file = new File(cacheDir, name);
                    size += file.length();
                }
                size /= 1024 * 1024;
            }
        }

        // 超出60M，则进行清理
        if (size > 60L) {
            AppUtils.deleteFile(service.downloadDir);
        }
    }
}

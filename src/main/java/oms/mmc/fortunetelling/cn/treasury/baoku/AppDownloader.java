package oms.mmc.fortunetelling.cn.treasury.baoku;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads app packages in the background to files/baoku/<folder>/<title>_<version>.apk and
 * hands each finished file to the system installer.
 */
public class AppDownloader {
    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final AtomicInteger tasks = new AtomicInteger();

    public AppDownloader(Context context) {
        this.context = context.getApplicationContext();
    }

    public int getTaskCount() {
        return tasks.get();
    }

    /** The file a download of these values is written to. */
    public File target(String folder, String title, String version) {
        File dir = new File(new File(context.getFilesDir(), "baoku"), folder == null ? "apps" : folder);
        return new File(dir, title + "_" + version + ".apk");
    }

    public void download(final String url, final String folder, final String title, final String version) {
        if (url == null || url.length() == 0) {
            return;
        }
        tasks.incrementAndGet();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = target(folder, title, version);
                    file.getParentFile().mkdirs();
                    String address = url.startsWith("/") ? AppLoader.host() + url : url;
                    try (Response response = client.newCall(new Request.Builder().url(address).build()).execute()) {
                        if (!response.isSuccessful() || response.body() == null) {
                            return;
                        }
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                            }
                        }
                    }
                    context.startActivity(AppLauncher.getInstallIntent(context, file));
                } catch (Exception e) {
                    // the download failed; the user can start it again
                } finally {
                    tasks.decrementAndGet();
                }
            }
        });
    }

    public void release() {
        executor.shutdown();
    }
}

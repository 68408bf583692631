package app.download.db;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public final class NetUtils {
    // 默认 User-Agent
    public static final String USER_AGENT;

    static {
        StringBuilder sb = new StringBuilder();

        boolean validRelease = !TextUtils.isEmpty(Build.VERSION.RELEASE);
        boolean validId = !TextUtils.isEmpty(Build.ID);
        boolean validModel = "REL".equals(Build.VERSION.CODENAME)
                && !TextUtils.isEmpty(Build.MODEL);

        sb.append("MultiThreadDownloader");
        if (validRelease) {
            sb.append("/").append(Build.VERSION.RELEASE);
        }
        sb.append(" (Linux; U; Android");
        if (validRelease) {
            sb.append(" ").append(Build.VERSION.RELEASE);
        }
        if (validModel || validId) {
            sb.append(";");
            if (validModel) {
                sb.append(" ").append(Build.MODEL);
            }
            if (validId) {
                sb.append(" Build/").append(Build.ID);
            }
        }
        sb.append(")");
        USER_AGENT = sb.toString();
    }

    public static String normalizeContentType(String type) {
        if (type == null) {
            return null;
        }
        String normalizedType = type.trim().toLowerCase();
        final int i = normalizedType.indexOf(';');
        if (i != -1) {
            normalizedType = normalizedType.substring(0, i);
        }
        return normalizedType;
    }

    /**
     * restricted 为 true 时，仅在已连接 WIFI 时返回 true。
     */
    public static boolean isNetworkAvailable(Context context, boolean restricted) {
        try {
            final ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (!restricted) {
                final boolean connected = networkInfo != null && networkInfo.isConnected();
                return connected;
            } else {
                final boolean allowed = networkInfo != null && networkInfo.isConnected()
                        && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
                return allowed;
            }
        } catch (final Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public synchronized static boolean ensureFileExists(
            final String pathName, final String fileName) {
        try {
            final File path = new File(pathName);
            boolean exists = path.exists();
            if (!exists) {
                exists = path.mkdirs();
            }
            if (exists) {
                File file = new File(path, fileName);
                exists = file.exists();
                if (!exists) {
                    exists = file.createNewFile();
                }
            }
            return exists;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}

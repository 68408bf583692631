/*
 * Looks up configuration values, chiefly the channel name, by reading the bundled app.properties
 * asset first and falling back to the application's manifest meta-data. It also reports whether a
 * network connection is available. getChannel goes through readConfig, which calls getMetaData
 * when the asset has no non-empty value or cannot be opened or read. The shared static suffix is
 * appended to every channel that getChannel returns.
 */
package channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ChannelUtils {
    /**
     * 渠道后缀
     */
    public static String channelSuffix = "";

    /**
     * Appends channelSuffix to the looked-up value; when neither source has the key, the null
     * result is concatenated as the text "null" before the suffix.
     */
    public static String getChannel(Context context) {
        String channel = readConfig(context, "UMENG_CHANNEL");
        return channel + channelSuffix;
    }

    /**
     * Returns the trimmed value, so " abc " gives "abc", or null when both sources give a missing
     * or empty value; a property present but empty counts as missing.
     */
    public static String readConfig(Context context, String key) {
        try {
            Properties properties = new Properties();
            InputStream in = context.getAssets().open("app.properties");
            properties.load(in);
            in.close();
            String channel = properties.getProperty(key);
            if (!TextUtils.isEmpty(channel)) {
                return channel.trim();
            } else {
                channel = getMetaData(context, key);
                return !TextUtils.isEmpty(channel) ? channel.trim() : null;
            }
        } catch (IOException ignored) {
            // A missing properties file falls back to meta-data.
            String channel = getMetaData(context, key);
            return !TextUtils.isEmpty(channel) ? channel.trim() : null;
        }
    }

    /**
     * Returns null when the package lookup throws or the application has no meta-data bundle; any
     * exception is swallowed here.
     */
    public static String getMetaData(Context context, String key) {
        String channel = null;

        try {
            ApplicationInfo info = context
                    .getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            128);
            if (info != null) {
                Bundle bundle = info.metaData;
                if (bundle != null) {
                    channel = info.metaData.getString(key);
                }
            }
        } catch (Exception ignored) {
        }

        return channel;
    }

    /**
     * Reports true only when a connectivity service exists and the active network says it is
     * available; no active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return network != null && network.isAvailable();
    }
}

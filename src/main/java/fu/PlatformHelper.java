package fu;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** Collects the device/platform data that is uploaded once, and records a finished upload. */
public class PlatformHelper {
    private static PlatformHelper instance;
    private final Context context;

    private PlatformHelper(Context context) {
        // Keeps the application context, not the Activity, which the static instance would
        // otherwise keep alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's activity is used, and later arguments are ignored.
     */
    public static synchronized PlatformHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new PlatformHelper(activity);
        }
        return instance;
    }

    public JSONObject collect() {
        JSONObject data = new JSONObject();
        try {
            data.put("productid", ProductConfig.productId);
            data.put("package", context.getPackageName());
            // Stays empty when the package info cannot be read.
            String version = "";
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = info.versionName;
            } catch (Exception ignored) {
            }
            data.put("version", version);
            data.put("model", Build.MODEL);
            data.put("sdk", Build.VERSION.SDK_INT);
            data.put("platform", "android");
        } catch (JSONException ignored) {
        }
        return data;
    }

    public void markUploaded() {
        UploadHelper.addUpload(context);
    }
}

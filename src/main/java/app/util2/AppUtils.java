package app.util2;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * App-wide helpers: app and device info, the "update data" preferences (version check, pay ids,
 * dates), files and uris.
 */
public class AppUtils {

    /** Preferences file of the values written through put/getUpdateData. */
    public static final String UPDATE_PREFS = "mmc_update_data";

    /**
     * True for null, or for an Activity that is finishing or destroyed; isDestroyed exists only
     * from API 17. Any other context counts as alive.
     */
    public static boolean isContextDestroyed(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
        }
        return false;
    }

    /**
     * Whitespace-only text counts as empty here, unlike TextUtils.isEmpty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    // ---- app info

    public static PackageInfo getPackageInfo2(Context context, String packageName) {
        // Any failure, such as a package that is not installed, gives null rather than an
        // exception.
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo2(context, context.getPackageName());
        return info == null ? null : info.versionName;
    }

    /**
     * Never empty. checkDeviceRegistration compares the stored version against this text, so a
     * missing name still matches as "unknown".
     */
    public static String getVersionNameOrUnknown(Context context) {
        String name = getVersionName(context);
        return TextUtils.isEmpty(name) ? "unknown" : name;
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    /** A value of assets/app.properties, else of the manifest meta-data. */
    public static String getAppProperty(Context context, String key) {
        Properties properties = new Properties();
        // A missing asset file or an empty value falls through to the manifest meta-data. A value
        // found here is trimmed.
        try (InputStream in = context.getAssets().open("app.properties")) {
            properties.load(in);
            String value = properties.getProperty(key);
            if (!TextUtils.isEmpty(value)) {
                return value.trim();
            }
        } catch (IOException ignored) {
        }
        return getMetaData(context, key);
    }

    /** A value stored with putUpdateData, as text. */
    public static String getAppProperty(Context context, String key, String defValue) {
        // Reads the update-data preferences, not app.properties. A missing key with a null
        // defValue comes back as the text "null".
        return String.valueOf(getUpdateData(context, key, defValue));
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // Meta-data values may be numbers or booleans; String.valueOf turns each into
                // text.
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /** 0 simplified Chinese, 1 traditional Chinese, 2 other languages. */
    public static int getLanguageType(Context context) {
        // Only language and country are read, so a zh locale with no country gives 0.
        Locale locale = context.getResources().getConfiguration().locale;
        if (!"zh".equals(locale.getLanguage())) {
            return 2;
        }
        String country = locale.getCountry();
        return "TW".equals(country) || "HK".equals(country) || "MO".equals(country) ? 1 : 0;
    }

    /** The id of this install: ANDROID_ID, else a random id kept in the update data. */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        // An empty ANDROID_ID, or this one fixed value, is not used. The random id is made once,
        // written with commit and reused after that, so it stays the same until the app data is
        // cleared.
        if (TextUtils.isEmpty(id) || "9774d56d682e549c".equals(id)) {
            id = (String) getUpdateData(context, "app_device_id", "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                putUpdateData(context, "app_device_id", id);
            }
        }
        return id;
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * With wifiOnly set, only a connected Wi-Fi network counts. No connectivity service or no
     * active network gives false.
     */
    public static boolean isNetworkAvailable(Context context, boolean wifiOnly) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        return !wifiOnly || info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Opens the url in the app that handles it (browser, market, installer); false when none does. */
    public static boolean openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** A content uri other apps may read for a file of this app (FileProvider "<package>.fileprovider"). */
    public static Uri getShareUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    // ---- update data (one preferences file)

    private static SharedPreferences updatePrefs(Context context) {
        return context.getSharedPreferences(UPDATE_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Integer, Long, Boolean and Float keep their own preference type. Anything else, Double
     * included, is stored as text, and null removes the key.
     */
    private static SharedPreferences.Editor putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = updatePrefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        return editor;
    }

    /**
     * commit blocks until the value is on disk; apply, below, updates memory at once and writes in
     * the background.
     */
    public static void putUpdateData(Context context, String key, Object value) {
        putValue(context, key, value).commit();
    }

    public static void putUpdateDataAsync(Context context, String key, Object value) {
        putValue(context, key, value).apply();
    }

    /** The stored value, of the type of defValue; defValue when missing or of another type. */
    public static Object getUpdateData(Context context, String key, Object defValue) {
        // The type of defValue picks the getter, so a key must always be read with the type it was
        // stored with. A mismatch throws ClassCastException, and defValue is returned instead.
        SharedPreferences prefs = updatePrefs(context);
        try {
            if (defValue instanceof Integer) {
                return prefs.getInt(key, (Integer) defValue);
            } else if (defValue instanceof Long) {
                return prefs.getLong(key, (Long) defValue);
            } else if (defValue instanceof Boolean) {
                return prefs.getBoolean(key, (Boolean) defValue);
            } else if (defValue instanceof Float) {
                return prefs.getFloat(key, (Float) defValue);
            }
            return prefs.getString(key, defValue == null ? null : String.valueOf(defValue));
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static Object getUpdateDataValue(Context context, String key, Object defValue) {
        return getUpdateData(context, key, defValue);
    }

    // ---- files, arrays, views

    public static String getFilePathFromUri(Context context, Uri uri, String selection, String[] selectionArgs) {
        // "_data" is the MediaStore file-path column, and an empty selection is passed as null. No
        // row, a missing column or any failure gives null.
        String[] projection = {"_data"};
        try (Cursor cursor = context.getContentResolver().query(uri, projection,
                TextUtils.isEmpty(selection) ? null : selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The whole file is held in memory and decoded as UTF-8, so it costs its full size in heap.
     */
    public static String readFileToString(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /** CRC-32 of the data as 8 hex digits. */
    public static String crc32Hex(byte[] data) throws IOException {
        // Null data throws IOException rather than NullPointerException.
        if (data == null) {
            throw new IOException("no data");
        }
        CRC32 crc = new CRC32();
        crc.update(data);
        // %08x keeps leading zeros, e.g. a CRC of 0x1A2B gives "00001a2b".
        return String.format(Locale.US, "%08x", crc.getValue());
    }

    public static void copyArray(Object[] src, int srcPos, Object[] dest, int destPos, int length) {
        System.arraycopy(src, srcPos, dest, destPos, length);
    }

    public static int dpToPx(int dp) {
        // Uses the system display density, not the app's resources, and rounds: 1 dp at density
        // 2.75 gives 3 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void setTextColorRes(TextView view, int colorRes) {
        view.setTextColor(view.getContext().getResources().getColor(colorRes));
    }

    // ---- online order rows (table new_online)

    private static final String[] TEXT_COLUMNS = {"name", "familyName", "email", "orderId", "calravioName",
            "maleName", "femaleName", "calravioType"};
    private static final String[] LONG_COLUMNS = {"userType", "birthday", "gender", "maleBirthday", "femaleBirthday",
            "isUnHour", "maleIsUnHour", "femaleIsUnHour"};

    /** The row of an order a page stores: each known column read from the JSON key of the same name. */
    public static android.content.ContentValues jsonToContentValues(org.json.JSONObject json) {
        android.content.ContentValues values = new android.content.ContentValues();
        if (json == null) {
            return values;
        }
        // Only the listed columns are copied, and only when the key is present, so absent keys
        // stay out of the row instead of being written as empty.
        for (String column : TEXT_COLUMNS) {
            if (json.has(column)) {
                values.put(column, json.optString(column));
            }
        }
        // optLong gives 0 for a present value that is not a number.
        for (String column : LONG_COLUMNS) {
            if (json.has(column)) {
                values.put(column, json.optLong(column));
            }
        }
        return values;
    }

    public static android.content.ContentValues toContentValues(oms.mmc.web.model.UserModel user) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("userType", user.userType);
        values.put("name", user.name);
        values.put("familyName", user.familyName);
        values.put("birthday", user.birthday);
        values.put("gender", user.gender);
        values.put("email", user.email);
        values.put("orderId", user.orderId);
        values.put("isUnHour", user.isUnHour);
        values.put("calravioName", user.calravioName);
        values.put("maleName", user.maleName);
        values.put("maleBirthday", user.maleBirthday);
        values.put("maleIsUnHour", user.maleIsUnHour);
        values.put("femaleName", user.femaleName);
        values.put("femaleBirthday", user.femaleBirthday);
        values.put("femaleIsUnHour", user.femaleIsUnHour);
        values.put("calravioType", user.calravioType);
        return values;
    }

    // ---- pay order id listeners

    /**
     * Tells each listener (MMCPayController.OrderIdListener) the order id it was given.
     */
    public static void notifyOrderIdListeners(java.util.List<?> listeners, String orderId, int fromState) {
        // A null list does nothing and null entries are skipped. An entry that throws, including
        // one of another type (ClassCastException), does not stop the rest.
        if (listeners == null) {
            return;
        }
        for (Object listener : listeners) {
            if (listener == null) {
                continue;
            }
            try {
                ((oms.mmc.pay.MMCPayController.OrderIdListener) listener).onOrderIdAssigned(orderId, fromState);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void notifyListeners(java.util.List<?> listeners, String orderId, int fromState) {
        notifyOrderIdListeners(listeners, orderId, fromState);
    }

    // ---- encrypted answers

    /**
     * Decrypts the "data" text of an encrypted server answer: AES/CBC/PKCS5Padding over the
     * Base64 text, key = first 16 hex digits of CryptoUtil.hashKey(app secret), IV = the rest.
     * The secret is the one the pay setup holds (app.pay.order.PayApi.hmacSecret). Null when it
     * cannot be decrypted.
     */
    public static String decryptAes(String data) {
        try {
            String secret = app.pay.order.PayApi.hmacSecret;
            // No data or no secret gives null before any cipher work.
            if (TextUtils.isEmpty(data) || TextUtils.isEmpty(secret)) {
                return null;
            }
            String hashed = lib.util.CryptoUtil.hashKey(secret);
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Key and IV are the first and the next 16 characters of the hash text, as UTF-8
            // bytes. A hash shorter than 32 characters throws, which gives null.
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE,
                    new javax.crypto.spec.SecretKeySpec(hashed.substring(0, 16).getBytes("UTF-8"), "AES"),
                    new javax.crypto.spec.IvParameterSpec(hashed.substring(16, 32).getBytes("UTF-8")));
            return new String(cipher.doFinal(android.util.Base64.decode(data, android.util.Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    // ---- order API (app.pay.order)

    /**
     * The signed headers of an order-API request (PayApi.buildHmacHeaders for the API host), plus
     * access_token when a token is given.
     */
    public static com.lzy.okgo.model.HttpHeaders buildSignedHeaders(Context context, String method, String path, String token) {
        // access_token is added after the headers are signed over host, method and path, so the
        // token is not part of what they sign.
        com.lzy.okgo.model.HttpHeaders headers = app.pay.order.PayApi.buildHmacHeaders(app.pay.order.PayApi.getApiHost(), method, path);
        if (!TextUtils.isEmpty(token)) {
            headers.put("access_token", token);
        }
        return headers;
    }

    public static com.lzy.okgo.model.HttpHeaders buildHeaders(Context context, String method, String path, String token) {
        return buildSignedHeaders(context, method, path, token);
    }

    /**
     * Registers this install with the order API when it has no installation id yet or was
     * registered by another version (the answer stores both keys).
     */
    public static void checkDeviceRegistration(Context context) {
        String installed = String.valueOf(getUpdateData(context, "talvavan_pay_installed_id", ""));
        String version = String.valueOf(getUpdateData(context, "talvavan_pay_version_id", ""));
        // Registers again when the installation id is missing or the stored version differs from
        // the current name, e.g. after an app update.
        if (TextUtils.isEmpty(installed) || !version.equals(getVersionNameOrUnknown(context))) {
            app.pay.order.PayApi.registerInstallation(context, "checkDevice", null);
        }
    }

    /** Opens the checkout for a report's unlock product (request code 2345, result pay_status). */
    public static void startPay(Activity activity, String productId, String name, String reportId) {
        app.pay.order.PayEntry.startPay(activity, productId, name, reportId);
    }

    /** The paid orders of this user/device (only isPay() ones); null on a network error. */
    public static void queryPaidOrders(app.pay.checkout.ResultCallback callback) {
        app.pay.order.PayEntry.queryPaidOrders(app.kit.module.common.base.App.getInstance(), callback);
    }
}

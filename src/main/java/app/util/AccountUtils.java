package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.context.DeviceContext;
import app.download.action.ActionHandler;
import app.http.model.ApiResponse;
import app.login.api.ApiError;
import app.net.error.ErrorInfo;
import app.net.http.result.ApiResult;
import app.track.Tracker;
import app.util2.AppUtils;

import com.google.gson.Gson;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velviria.core.share.util.LaunchMobEventUtil;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.velviria.talvavan.login.http.TokenModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Account and app helpers shared by the login, pay, push and tracking code: the one-key login
 * settings ("fenronia_share_data"), reading server errors, input checks with a toast, files,
 * tracking ids and Umeng events.
 */
public class AccountUtils {

    /** The action handler push and launch actions use (set by DefaultActionHandler). */
    public static ActionHandler pushActionHandler;
    /** Timeout timer of the one-key login phone info request. */
    public static Timer timer;

    /**
     * Mainland mobile: 1 followed by ten digits, 11 in all, with no spaces or country prefix.
     */
    private static final Pattern PHONE_CN = Pattern.compile("^1\\d{10}$");
    /**
     * Other regions: 5 to 15 digits only, so a leading + fails.
     */
    private static final Pattern PHONE_ANY = Pattern.compile("^\\d{5,15}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    // ---- one-key login settings

    private static SharedPreferences prefs(Context context) {
        // Called for its effect before the static field is read; its return value is unused.
        PreferencesHolder.getInstance(context);
        return PreferencesHolder.preferences;
    }

    /**
     * Integer, Long, Boolean and Float keep their type; anything else is stored as text (a Double
     * 1.5 as "1.5"), and null removes the key. apply writes in the background.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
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
        editor.apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        // A key stored with another type throws ClassCastException and yields defValue; the
        // getters below do the same.
        try {
            return prefs(context).getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static int getInt(Context context, String key, int defValue) {
        try {
            return prefs(context).getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static long getLong(Context context, String key, long defValue) {
        try {
            return prefs(context).getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        try {
            return prefs(context).getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static String get(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    /**
     * The overload follows defValue's type: get(c, k, 5) reads an int, so a value saved as Long
     * gives 5.
     */
    public static int get(Context context, String key, int defValue) {
        return getInt(context, key, defValue);
    }

    public static long get(Context context, String key, long defValue) {
        return getLong(context, key, defValue);
    }

    public static void cancelTimer() {
        // Nulling the field makes a second call a no-op; a cancelled Timer cannot be reused.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T castOrDefault(Object value, T defValue) {
        // The check is against defValue's runtime class: castOrDefault(5, 0L) gives 0L because
        // Integer is not Long. A null defValue always gives null.
        if (value == null || defValue == null || !defValue.getClass().isInstance(value)) {
            return defValue;
        }
        return (T) value;
    }

    // ---- server answers

    /** Code, message and data of a failed call: from the error body's JSON, else the failure itself. */
    private static <E extends ErrorInfo> E fill(Response<?> response, E info) {
        // -1 marks a call that has no response at all.
        info.code = response == null ? -1 : response.code;
        String text = null;
        // An HTTP error's body wins over a string body of the response.
        if (response != null && response.exception instanceof HttpException) {
            text = ((HttpException) response.exception).body;
        } else if (response != null && response.body instanceof String) {
            text = (String) response.body;
        }
        if (!TextUtils.isEmpty(text)) {
            try {
                JSONObject json = new JSONObject(text);
                // "code" comes first, then "status", else the code set above: {"status":2} gives
                // 2.
                info.code = json.optInt("code", json.optInt("status", info.code));
                String msg = json.optString("msg", "");
                // "msg" is preferred; an empty one falls back to "message".
                info.message = !TextUtils.isEmpty(msg) ? msg : json.optString("message", "");
                // Data is kept as text (an object becomes its JSON), and an absent key gives null.
                info.data = json.has("data") ? json.optString("data") : null;
            } catch (Exception e) {
                // Text that is not JSON becomes the message as it is.
                info.message = text;
            }
        }
        if (TextUtils.isEmpty(info.message)) {
            // When no message is left, a non-HTTP failure shows a connection error and anything
            // else shows the code, e.g. 请求失败(500).
            info.message = response != null && response.exception != null && !(response.exception instanceof HttpException)
                    ? "网络连接失败，请检查网络" : "请求失败(" + info.code + ")";
        }
        return info;
    }

    /**
     * The parse variants differ only in the type they fill and return.
     */
    public static ErrorInfo getErrorInfo(Response<?> response) {
        return fill(response, new ErrorInfo());
    }

    public static ErrorInfo parseApiResult(Response<?> response) {
        return fill(response, new ErrorInfo());
    }

    public static ErrorInfo parseResponse(Response<?> response) {
        return fill(response, new ErrorInfo());
    }

    public static ErrorInfo parse(Response<?> response) {
        return fill(response, new ErrorInfo());
    }

    public static ApiResult parseResult(Response<?> response) {
        return fill(response, new ApiResult());
    }

    public static ApiError getError(Response<?> response) {
        return fill(response, new ApiError());
    }

    /** The same response with message set to the server's error message. */
    public static <T> ApiResponse<T> parseError(ApiResponse<T> response) {
        // Only message changes; the rest of the response stays as it was.
        response.message = getErrorInfo(response).message;
        return response;
    }

    public static TokenModel parseToken(String json) {
        // Malformed JSON throws from Gson here, while parseUserInfo returns null instead.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, TokenModel.class);
    }

    public static TokenModel parseTokenModel(String json) {
        return parseToken(json);
    }

    public static TalvavanUserInFo parseUserInfo(String json) {
        try {
            return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, TalvavanUserInFo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The "data" text of an auth answer, as JSON text (the server sends it plain). */
    public static String decodeData(String data) {
        // Only trims whitespace; null stays null.
        return data == null ? null : data.trim();
    }

    public static String decodeResponse(String data) {
        return decodeData(data);
    }

    // ---- saved account data

    /** The signed-in user's JSON where LoginManager2 reads it back. */
    public static void saveUserJson(Context context, String json) {
        // commit writes before returning, unlike put's apply, and into its own preferences file.
        context.getSharedPreferences("talvavan_login_db_we_new", Context.MODE_PRIVATE).edit()
                .putString("talvavan_login_login_user_key", json).commit();
    }

    public static void saveCountry(Context context, String countryId, long timeMillis) {
        put(context, "country_id", countryId);
        put(context, "country_time", timeMillis);
    }

    public static void saveTimestamp(Context context, String key, long timeMillis) {
        put(context, key, timeMillis);
    }

    /** A profile without nickname or birthday still has to be filled in. */
    public static boolean isInfoIncomplete(TalvavanUserInFo userInfo) {
        // A blank nickname or a birthday of 0 counts as unset.
        return userInfo == null || isEmpty(userInfo.getNickName()) || userInfo.getBirthday() == 0;
    }

    public static boolean needsProfileSetup(TalvavanUserInFo userInfo) {
        return isInfoIncomplete(userInfo);
    }

    public static String resolveBirthday(long birthday, int timezone, String defValue) {
        // The birthday may be seconds or milliseconds; formatTime tells them apart.
        return birthday == 0 ? defValue : formatTime(birthday, timezone, "yyyy-MM-dd");
    }

    /** There are no guest accounts in this app. */
    public static boolean isGuest() {
        return false;
    }

    // ---- messages

    public static void showToast(Context context, String message) {
        // A null context or an empty message shows nothing.
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
        }
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    public static void showError(Context context, String message) {
        showToast(context, message);
    }

    // ---- input checks (a toast tells what is wrong)

    public static boolean isEmpty(String text) {
        // Whitespace-only text counts as empty.
        return text == null || text.trim().length() == 0;
    }

    /** True when the text is not a mainland mobile number. */
    public static boolean isInvalidPhone(String phone) {
        return phone == null || !PHONE_CN.matcher(phone).matches();
    }

    public static boolean validatePhone(Context context, boolean mainland, String phone) {
        if (isEmpty(phone)) {
            showToast(context, "请输入手机号码");
            return false;
        }
        // The patterns check the untrimmed text, so surrounding spaces fail here after passing the
        // empty check.
        if (mainland ? isInvalidPhone(phone) : !PHONE_ANY.matcher(phone).matches()) {
            showToast(context, "请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /** The account of the forgot-password page: a mainland phone number or an email address. */
    public static boolean checkPhone(Context context, String account) {
        // Null or empty input gets this same toast; there is no separate message for empty input.
        if (account != null && (PHONE_CN.matcher(account).matches() || EMAIL.matcher(account).matches())) {
            return true;
        }
        showToast(context, "请输入正确的手机号或邮箱");
        return false;
    }

    public static boolean checkPhone(Context context, boolean mainland, String phone) {
        return validatePhone(context, mainland, phone);
    }

    public static boolean checkEmail(Context context, String email) {
        if (email == null || !EMAIL.matcher(email).matches()) {
            showToast(context, "请输入正确的邮箱");
            return false;
        }
        return true;
    }

    public static boolean checkPasswordFormat(Context context, String password) {
        if (isEmpty(password)) {
            showToast(context, "请输入密码");
            return false;
        }
        // Length counts the untrimmed text, 6 to 20 inclusive.
        if (password.length() < 6 || password.length() > 20) {
            showToast(context, "密码长度为6-20位");
            return false;
        }
        return true;
    }

    public static boolean checkPassword(Context context, String password) {
        return checkPasswordFormat(context, password);
    }

    public static boolean checkPasswordsMatch(Context context, String password, String confirm) {
        // An exact, case-sensitive match; a null password never matches.
        if (password == null || !password.equals(confirm)) {
            showToast(context, "两次输入的密码不一致");
            return false;
        }
        return true;
    }

    /** A verification code when required (quick login), else a password. */
    public static boolean checkCodeOrPassword(Context context, boolean isCode, String value) {
        return isCode ? validateCode(context, true, value) : checkPasswordFormat(context, value);
    }

    public static boolean validateCode(Context context, boolean required, String code) {
        // With required false any value passes, empty too, and the code's format is never checked.
        if (required && isEmpty(code)) {
            showToast(context, "请输入验证码");
            return false;
        }
        return true;
    }

    public static boolean checkVerifyCode(Context context, boolean required, String code) {
        return validateCode(context, required, code);
    }

    public static void setPasswordVisible(EditText edit, ImageView toggle, boolean visible) {
        edit.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Keeps the cursor at the end after the transformation changes.
        edit.setSelection(edit.getText().length());
        toggle.setSelected(visible);
    }

    /** The time in the given zone (hours from UTC), e.g. "yyyy-MM-dd HH". */
    public static String formatTime(long timestamp, int timezone, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // Whole hours only: 8 gives GMT+8 and -5 gives GMT-5.
        format.setTimeZone(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", timezone)));
        // Values below 1e11 are taken as seconds: 1700000000 becomes 1700000000000 ms.
        long millis = timestamp < 100000000000L ? timestamp * 1000L : timestamp;
        return format.format(new Date(millis));
    }

    // ---- files

    /** Writes the bitmap as a JPEG into the app's cache folder. */
    public static File saveBitmap(Context context, Bitmap bitmap) {
        // The internal cache stands in when external storage is unavailable.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; the name carries the current millis.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /** A new empty file for a camera picture. */
    public static File createImageFile() throws IOException {
        // Falls back to java.io.tmpdir before the app context is set or when the pictures folder
        // is unavailable.
        File dir = DeviceContext.appContext != null && DeviceContext.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) != null
                ? DeviceContext.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                : new File(System.getProperty("java.io.tmpdir"));
        // createTempFile adds a random part, so two pictures in the same second get distinct
        // names. It also creates the file empty.
        return File.createTempFile("IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_", ".jpg", dir);
    }

    public static void copyFile(String from, String to) {
        // The target is overwritten; errors are printed, not thrown.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Uri getFileUri(Context context, File file) {
        return AppUtils.getShareUri(context, file);
    }

    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel: 3dp at density 1.5 gives 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    // ---- device, tracking, events

    public static boolean hasPermission(Context context, String permission) {
        // A null context counts as not granted.
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The id the tracker reports for this device. */
    public static String getEquipmentId() {
        // Empty before the app context is set.
        return DeviceContext.appContext == null ? "" : AppUtils.getDeviceId(DeviceContext.appContext);
    }

    public static String getPhoneOperator() {
        if (DeviceContext.appContext == null) {
            return "";
        }
        TelephonyManager manager = (TelephonyManager) DeviceContext.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getSimOperatorName();
        // Empty when the service or the name is missing.
        return name == null ? "" : name;
    }

    public static String getSessionId(Activity activity) {
        return Tracker.getInstance().sessionManager.sessionId;
    }

    public static String getPageKey(Activity activity) {
        return describeObject(activity);
    }

    /** Class name and identity of an object: one key per live page. */
    public static String describeObject(Object object) {
        // identityHashCode tells two instances of the same class apart, e.g. two open copies of
        // one page.
        return object == null ? "" : object.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(object));
    }

    /** Tracking is off until the app has set up the tracker (Tracker.init). */
    public static boolean isTrackingDisabled() {
        // Only the app context is checked.
        return DeviceContext.appContext == null;
    }

    /** A version tag of this build sent with API calls (version name and code). */
    public static String getTag(Context context) {
        try {
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // SDK 28 replaced versionCode with getLongVersionCode. The tag reads like "2.1.0_45",
            // and any failure gives an empty tag.
            return info.versionName + "_" + (Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getUmengToken(Context context) {
        String token = PushAgent.getInstance(context).getRegistrationId();
        // A missing registration id is sent as empty text.
        return token == null ? "" : token;
    }

    public static String getDeviceToken(Context context) {
        return getUmengToken(context);
    }

    public static void logEvent(String eventId, String label) {
        if (DeviceContext.appContext != null) {
            // Events are dropped until the app context is set.
            MobclickAgent.onEvent(DeviceContext.appContext, eventId, label);
        }
    }

    public static void onEvent(String eventId, String label) {
        logEvent(eventId, label);
    }

    public static void recordEvent(Context context, LaunchMobEventUtil.Event event) {
        // The enum constant's name is the event label.
        MobclickAgent.onEvent(context, LaunchMobEventUtil.EVENT_ID, event.name());
    }

    // ---- account refresh (login module)

    /**
     * Reloads the signed-in user from the server when a session exists (LoginManager2 /
     * LoginFlow.fetchUserInfo).
     */
    public static void refresh(Context context, boolean force) {
        // Errors are logged and never reach the caller.
        try {
            if (login.auth.LoginManager2.getInstance().isSessionValid()) {
                new app.login.register.LoginFlow().fetchUserInfo(context, null);
            }
        } catch (Exception e) {
            app.device.Logger.error("refresh account", e);
        }
    }

    public static void update(Context context, boolean force) {
        refresh(context, force);
    }

    /** Whether a user is signed in (LoginManager2). */
    public static boolean isLoggedIn() {
        return login.auth.LoginManager2.getInstance().isLogin();
    }

    /**
     * Saves the signed-in user in LoginManager2 (its JSON and the cached object), or with null
     * clears the cached account (logout).
     */
    public static void updateUserInfo(Context context, TalvavanUserInFo userInfo) {
        try {
            login.auth.LoginManager2 manager = login.auth.LoginManager2.getInstance();
            // null clears the cached account, as on logout.
            if (userInfo == null) {
                manager.clearLoginCache(context);
            } else {
                // Saves both the Gson JSON and the object itself.
                manager.saveUserInfo(context, new Gson().toJson(userInfo), userInfo);
            }
        } catch (Exception e) {
            app.device.Logger.error("update user info", e);
        }
    }

    // ---- customer service

    /**
     * Opens the customer-service web page: its address is the online parameter "ksx_kefu_url"
     * (nothing opens while the server gives none), with the user's id and nickname appended when
     * a user is given (null = guest).
     */
    public static void startCustomerService(Activity activity, TalvavanUserInFo user) {
        if (activity == null) {
            return;
        }
        String url = app.config.ParameterManager.getInstance().getParameter(activity, "ksx_kefu_url", "");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Adds to an existing query with & instead of a second ?; both values are URL-encoded.
        if (user != null) {
            url += (url.contains("?") ? "&" : "?") + "userid=" + Uri.encode(user.getUserId())
                    + "&nickname=" + Uri.encode(user.getNickName());
        }
        app.webapi.WebLauncher.openWeb(activity, url);
    }

    public static void openCustomerService(Activity activity, TalvavanUserInFo user) {
        startCustomerService(activity, user);
    }
}

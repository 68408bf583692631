package app.helper;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.widget.EditText;

import app.context.DeviceContext;
import app.device.Logger;

import com.lzy.okgo.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small shared helpers (under this name in the decompiled code): building log and error texts
 * for the one-key login reports, reading input text, colours and preference writes.
 */
public class RequestSigner {

    // ---- text builders

    public static StringBuilder newBuilder(String text) {
        // Null text starts an empty builder, so a missing label is allowed.
        return new StringBuilder(text == null ? "" : text);
    }

    public static StringBuilder builderOf(String text) {
        return newBuilder(text);
    }

    public static StringBuilder start(String text) {
        return newBuilder(text);
    }

    /** Appends label, value, label, value, ... e.g. ("_code=", 1, "_status=", 2, "_s=") */
    public static StringBuilder builderOfPairs(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            // append(Object) writes null as "null". The count is not checked, so an odd number of
            // parts simply ends with a label.
            builder.append(part);
        }
        return builder;
    }

    /** The prefix followed by the exception, e.g. "authStart--Exception_e=java.lang...". */
    public static StringBuilder messageBuilder(Throwable e, String prefix) {
        // append(Throwable) uses toString, which gives the class name and then the message.
        return newBuilder(prefix).append(e);
    }

    public static StringBuilder buildMessage(Throwable e, String prefix) {
        return messageBuilder(e, prefix);
    }

    public static StringBuilder describeException(Throwable e, String prefix) {
        return messageBuilder(e, prefix);
    }

    public static String finish(StringBuilder builder, String suffix) {
        return builder.append(suffix).toString();
    }

    public static String joinInt(int value, String suffix) {
        return value + suffix;
    }

    public static String build(long value, String suffix) {
        return value + suffix;
    }

    public static String wrap(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            // Unlike builderOfPairs, nulls are skipped here.
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    /** The error report JSON: code, exception name and the message (with the exception appended). */
    public static String errorJson(Throwable e, StringBuilder message, int code, String name) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", code);
            json.put("resultMsg", name);
            // Appends to the caller's builder in place, so that builder holds the exception text
            // afterwards.
            json.put("resultData", message.append(e).toString());
        } catch (JSONException ignored) {
        }
        // The keys are fixed and the values are an int and strings, so no put is expected to
        // throw.
        return json.toString();
    }

    public static String buildError(Throwable e, StringBuilder message, int code, String name) {
        return errorJson(e, message, code, name);
    }

    // ---- logging

    public static void logError(Throwable e, CharSequence message, String tag) {
        // Logged at ERROR, so it is written even with debug off.
        Logger.println(android.util.Log.ERROR, tag, String.valueOf(message), e);
    }

    public static void logException(Throwable e, CharSequence message, String tag) {
        logError(e, message, tag);
    }

    public static void log(String label, String text, String tag) {
        // Logged at debug level, so it is dropped while debug is off; label and text are joined
        // with no separator.
        Logger.log(tag, label + text);
    }

    // ---- input, colours, preferences

    public static String getText(EditText edit) {
        // The text is trimmed; a null field or null text gives "".
        return edit == null || edit.getText() == null ? "" : edit.getText().toString().trim();
    }

    public static String readText(EditText edit) {
        return getText(edit);
    }

    private static Resources appResources() {
        Context context = DeviceContext.appContext;
        if (context == null) {
            try {
                // Used when DeviceContext has no context yet. If this lookup fails too, system
                // resources are used, and those hold only framework colours.
                context = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }
        }
        return context != null ? context.getResources() : Resources.getSystem();
    }

    /** A colour resource of the app (API 23+ with the theme-less lookup). */
    public static int getColor(Resources resources, int colorRes) {
        // The two-argument getColor needs API 23; older versions use the one-argument form.
        return Build.VERSION.SDK_INT >= 23 ? resources.getColor(colorRes, null) : resources.getColor(colorRes);
    }

    public static int getColor(int colorRes) {
        return getColor(appResources(), colorRes);
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        // apply writes in the background, but the new value can be read from prefs at once.
        prefs.edit().putString(key, value).apply();
    }

    // ---- request signing

    /**
     * Adds the HMAC Host/Date/Authorization headers of the API (PayApi.buildHmacHeaders) to the
     * request; the signed path is the fragment only.
     */
    public static void sign(PostRequest<?> request, String host, String path) {
        try {
            // Headers are built from the request's own method. If building them throws, the error
            // is logged and the request goes on without the headers.
            request.headers(app.pay.order.PayApi.buildHmacHeaders(host, request.getMethod().toString(), path));
        } catch (Exception e) {
            Logger.error("sign request", e);
        }
    }

    public static void addSignHeaders(PostRequest<?> request, String host, String path) {
        sign(request, host, path);
    }
}

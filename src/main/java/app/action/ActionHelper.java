package app.action;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONObject;

import app.download.action.ActionDispatcher;

/**
 * Opens the action a message carries. The content is either the action JSON
 * {"action": type, "actioncontent": content} or a plain link, which opens as a web page (type 102).
 */
public final class ActionHelper {
    private ActionHelper() {
    }

    public static void openAction(Activity activity, String content) {
        if (activity == null || TextUtils.isEmpty(content)) {
            return;
        }
        // Defaults for non-JSON content: type 102, with the whole content as the link.
        String action = "102";
        String actionContent = content;
        try {
            JSONObject json = new JSONObject(content);
            // JSON without "action" still opens as 102. A missing "actioncontent" gives "", not
            // the raw content.
            action = json.optString("action", action);
            actionContent = json.optString("actioncontent", "");
        } catch (Exception e) {
            // not JSON: a plain link
        }
        new ActionDispatcher().dispatch(activity, action, actionContent);
    }
}

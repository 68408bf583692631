package com.velviria.core.action.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The tip dialog of a push action (107): {"title","content","button":[{"text","action","actioncontent"}]}.
 */
public class TipActivityInfo {
    public String title;
    public String content;
    public List<Button> button = new ArrayList<>();

    public static class Button {
        public String text;
        public String action;
        public String actioncontent;
    }

    /** Null when the text is not such JSON. */
    public static TipActivityInfo parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jo = new JSONObject(json);
            TipActivityInfo info = new TipActivityInfo();
            // optString gives "" for a missing key, never null.
            info.title = jo.optString("title");
            info.content = jo.optString("content");
            JSONArray buttons = jo.optJSONArray("button");
            // Without a "button" array the list stays empty.
            for (int i = 0; buttons != null && i < buttons.length(); i++) {
                // An entry that is not an object throws, and the whole parse returns null.
                JSONObject b = buttons.getJSONObject(i);
                Button button = new Button();
                button.text = b.optString("text");
                button.action = b.optString("action");
                button.actioncontent = b.optString("actioncontent");
                info.button.add(button);
            }
            return info;
        } catch (Exception e) {
            // Malformed JSON returns null, never a partly filled info.
            return null;
        }
    }
}

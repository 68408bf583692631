// Stand-in for the Umeng feedback SDK's conversation (com.umeng.fb.model.Conversation, not served): replies are kept on the device; sync() answers that the feedback service is unavailable.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    public interface SyncListener {
        void onSyncFailed(String message);
    }

    private final SharedPreferences prefs;
    private final String id;

    public Conversation(Context context, String id) {
        this.prefs = context.getSharedPreferences("umeng_fb_conversation", Context.MODE_PRIVATE);
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void addUserReply(String text) {
        JSONArray replies = load();
        replies.put(text);
        prefs.edit().putString(id, replies.toString()).apply();
    }

    public List<String> getReplyList() {
        JSONArray replies = load();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < replies.length(); i++) {
            list.add(replies.optString(i));
        }
        return list;
    }

    public void sync(SyncListener listener) {
        if (listener != null) {
            listener.onSyncFailed("feedback service unavailable");
        }
    }

    private JSONArray load() {
        try {
            return new JSONArray(prefs.getString(id, "[]"));
        } catch (Exception e) {
            return new JSONArray();
        }
    }
}

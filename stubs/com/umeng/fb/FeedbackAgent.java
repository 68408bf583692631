// Stand-in for the Umeng feedback SDK's agent (com.umeng.fb.FeedbackAgent, not served): one default conversation per device, kept locally.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

import java.util.UUID;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public Conversation getDefaultConversation() {
        android.content.SharedPreferences prefs = context.getSharedPreferences("umeng_fb_agent", Context.MODE_PRIVATE);
        String id = prefs.getString("default_conversation", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("default_conversation", id).apply();
        }
        return new Conversation(context, id);
    }

    public Conversation getConversationById(String id) {
        return new Conversation(context, id);
    }
}

/*
 * Shows a push notification tip as a panel whose text, position and background come from a JSON
 * payload in the "actionContent" intent extra. onCreate parses that JSON into the public fields,
 * fills the title, content and link views, then places the panel through applyLayoutStyle. A tap
 * on the panel re-reads the same JSON and hands its action to the shared ActionDispatcher before
 * closing. A tap on the surrounding root view closes the activity, and any failure while opening
 * closes it at once.
 */
package com.velviria.core.action.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.core.action.R;

import app.util.AccountUtils;
import app.download.action.ActionDispatcher;
import analytics.auto.track.agent.ClickTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知
 */
public class PushTipActivity extends Activity implements View.OnClickListener {

    /**
     * 标题
     */
    public String title;
    /**
     * 提示内容
     */
    public String content;
    /**
     * 链接内容
     */
    public String linkContent;

    /**
     * actionContent的json
     */
    public String actionContentJson;
    /**
     * actioncontent
     */
    public String actionPayload;

    /**
     * 显示类型，对3取余后决定显示位置
     */
    public int type;

    public LinearLayout contentPanel;
    public TextView linkContentView;

    @Override
    public void onClick(View v) {
        // Every click is reported to the tracker first, whichever view was tapped.
        ClickTracker.trackClick(v);

        if (v == contentPanel) {
            // actionPayload was read from the same JSON in onCreate, so with no payload a panel
            // tap is ignored and the tip stays open.
            if (TextUtils.isEmpty(actionPayload)) {
                return;
            }
            JSONObject object;
            try {
                // The JSON is parsed again here rather than reused from onCreate; optString gives
                // an empty string for a missing key.
                object = new JSONObject(actionContentJson);
                String action = object.optString("action");
                String actionContent = object.optString("actioncontent");
                // With an empty action the code still reaches the return below, so the tip stays
                // on screen instead of closing.
                if (!TextUtils.isEmpty(action) && actionContent != null) {
                    // The dispatcher is a lazily created shared instance, so the launch flag and
                    // handler set here persist for its later users.
                    if (ActionDispatcher.instance == null) {
                        ActionDispatcher.instance = new ActionDispatcher();
                    }
                    ActionDispatcher dispatcher = ActionDispatcher.instance;
                    dispatcher.setAllowLaunch(false);
                    // When no handler is registered, the shared dispatcher keeps whatever handler
                    // it already holds.
                    if (AccountUtils.pushActionHandler != null) {
                        dispatcher.handler = AccountUtils.pushActionHandler;
                    }
                    dispatcher.dispatch(this, action, actionContent);
                    finish();
                }
                return;
            } catch (JSONException e) {
                // A malformed payload falls through to the finish below, closing the tip.
                e.printStackTrace();
            }
        }
        // Reached for taps on the root view outside the panel and after a JSON error.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_tip);

        TextView titleView = (TextView) findViewById(R.id.title);
        TextView contentView = (TextView) findViewById(R.id.content);
        linkContentView = (TextView) findViewById(R.id.linkContent);
        contentPanel = (LinearLayout) findViewById(R.id.contentPanel);
        contentPanel.setOnClickListener(this);

        findViewById(R.id.root_content).setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            try {
                actionContentJson = intent.getStringExtra("actionContent");
                JSONObject object = new JSONObject(actionContentJson);
                title = object.optString("title");
                content = object.optString("content");
                linkContent = object.optString("linkContent");
                actionPayload = object.optString("actioncontent");
                // type defaults to 2 when absent or not numeric, which selects the bottom
                // placement.
                type = object.optInt("type", 2);

                titleView.setText(title);
                contentView.setText(content);
                linkContentView.setText(linkContent);

                // Example: type 4 gives 4 % 3 = 1, the top background with START gravity; a
                // negative type leaves a negative remainder that matches no branch, so the panel
                // keeps its gravity.
                applyLayoutStyle(type % 3);
            } catch (Exception e) {
                // This also catches a ClassCastException from applyLayoutStyle when the panel's
                // layout params are not FrameLayout params.
                e.printStackTrace();
                finish();
            }
        } else {
            finish();
        }
    }

    public final void applyLayoutStyle(int newType) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentPanel.getLayoutParams();
        if (newType == 0) {
            layoutParams.gravity = Gravity.CENTER;
            contentPanel.setBackgroundResource(R.drawable.push_tip_activity_bottom_bg);
        } else if (newType == 1) {
            layoutParams.gravity = Gravity.START;
            contentPanel.setBackgroundResource(R.drawable.push_tip_activity_top_bg);
            // Only this style tints the link view, using black at alpha 0x66.
            linkContentView.setBackgroundColor(0x66000000);
        } else if (newType == 2) {
            layoutParams.gravity = Gravity.BOTTOM;
            contentPanel.setBackgroundResource(R.drawable.push_tip_activity_bottom_bg);
        }
        contentPanel.setLayoutParams(layoutParams);
    }
}

package oms.mmc.umeng.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

import oms.mmc.R;
import oms.mmc.app.fragment.BaseMMCFragmentActivity;

/**
 * Feedback screen of the base library: the replies of one feedback conversation (extra
 * "conversation_id", else the default one) and a box to add a reply, which is then synced.
 */
public class FeedBackActivity extends BaseMMCFragmentActivity {
    private Conversation conversation;
    private ArrayAdapter<String> adapter;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oms_mmc_feedback);
        setTitle(R.string.oms_mmc_feedback_title);
        FeedbackAgent agent = new FeedbackAgent(this);
        String id = getIntent().getStringExtra("conversation_id");
        // An empty or missing extra opens the default conversation.
        conversation = TextUtils.isEmpty(id) ? agent.getDefaultConversation() : agent.getConversationById(id);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, conversation.getReplyList());
        ((ListView) findViewById(R.id.oms_mmc_feedback_list)).setAdapter(adapter);
        input = findViewById(R.id.oms_mmc_feedback_input);
        findViewById(R.id.oms_mmc_feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        String text = input.getText().toString().trim();
        // Blank input, even spaces only, is refused before anything is stored.
        if (text.isEmpty()) {
            Toast.makeText(this, R.string.oms_mmc_feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The reply is stored and shown before syncing. A failed sync only shows a toast and keeps
        // the reply.
        conversation.addUserReply(text);
        adapter.add(text);
        // Cleared right away, so the same text is not sent twice by a second tap.
        input.setText("");
        conversation.sync(new Conversation.SyncListener() {
            @Override
            public void onSyncFailed(String message) {
                Toast.makeText(FeedBackActivity.this, R.string.oms_mmc_feedback_sync_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

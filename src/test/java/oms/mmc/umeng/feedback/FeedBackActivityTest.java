package oms.mmc.umeng.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import oms.mmc.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.user.KSXFeedBackActivity;

/** A base-library screen (BaseMMCFragmentActivity) gets its top bar, title and hooks. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void feedbackScreenHasTheTopBarAndKeepsTheReplyWhenItCannotBeSent() {
        // conversation_id "c1" is the key the reply is kept under. The second screen below opens
        // with the same id.
        KSXFeedBackActivity screen = Robolectric.buildActivity(KSXFeedBackActivity.class,
                new Intent().putExtra("conversation_id", "c1")).setup().get();
        assertNotNull(screen.getTopBarView());
        assertEquals(View.VISIBLE, screen.getTopBarView().getVisibility());
        assertEquals("意见反馈", screen.getTopBarView().getTopTextView().getText().toString());
        // the subclass hook ran: no ad under this screen
        assertEquals(false, screen.isShowAdsView());

        ((EditText) screen.findViewById(R.id.oms_mmc_feedback_input)).setText("拍照不清楚");
        // Sending fails here, yet the reply still joins the list and a toast says it was saved on
        // the device.
        screen.findViewById(R.id.oms_mmc_feedback_send).performClick();
        ListView list = screen.findViewById(R.id.oms_mmc_feedback_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("反馈暂时无法提交，已保存在本机", ShadowToast.getTextOfLatestToast());

        // the reply stays with its conversation
        FeedBackActivity again = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent().putExtra("conversation_id", "c1")).setup().get();
        // The list items are the reply strings themselves.
        assertEquals("拍照不清楚", ((ListView) again.findViewById(R.id.oms_mmc_feedback_list)).getAdapter().getItem(0));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Sending with empty input adds nothing to the list and asks for text.
        screen.findViewById(R.id.oms_mmc_feedback_send).performClick();
        assertEquals(0, ((ListView) screen.findViewById(R.id.oms_mmc_feedback_list)).getAdapter().getCount());
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
    }
}

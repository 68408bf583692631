package fenronia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.view.CTCCPrivacyProtocolActivity;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.auth.task.ProtocolConfig;
import app.auth.task.ProtocolSpanOne;
import oms.mmc.fenronia.R;

/**
 * The one-key auth page and the protocol page open with the numeric ids of oms.mmc.fenronia.R.
 */
@RunWith(RobolectricTestRunner.class)
public class FenroniaScreensTest {

    @Test
    public void authPageAndProtocolPageOpenWithTheFixedIds() {
        // The generated R constant has to equal the id the app resources resolve by name, so the
        // SDK pages and this test agree on the same layout.
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(R.layout.layout_fenronia_login,
                app.getResources().getIdentifier("layout_fenronia_login", "layout", app.getPackageName()));

        ShanYanOneKeyActivity page = Robolectric.buildActivity(ShanYanOneKeyActivity.class).setup().get();
        // Privacy not agreed yet: the one-key button shows the privacy dialog.
        page.findViewById(R.id.fenronia_view_bt_one_key_login).performClick();
        assertEquals(View.VISIBLE, page.x_2.getVisibility());
        // This click only confirms because the one-key click above opened the privacy dialog
        // first. Confirming is expected to tick the agreement and move from the dialog to the next
        // view.
        page.findViewById(R.id.fenronia_view_privacy_ensure).performClick();
        assertTrue(page.u.isChecked());
        assertEquals(View.GONE, page.x_2.getVisibility());
        assertEquals(View.VISIBLE, page.y.getVisibility());

        View link = page.findViewById(R.id.fenronia_view_privacy_text);
        // The span is clicked directly, not through the text layout. Its first argument is the
        // title the protocol page shows below.
        new ProtocolSpanOne("服务协议", "terms", new ProtocolConfig(), page, "https://terms.example.invalid/", 0).onClick(link);
        Intent next = shadowOf(page).getNextStartedActivity();
        CTCCPrivacyProtocolActivity protocol = Robolectric.buildActivity(CTCCPrivacyProtocolActivity.class, next).setup().get();
        assertEquals("服务协议", ((TextView) protocol.findViewById(R.id.fenronia_view_navigationbar_title)).getText().toString());
        // The back root must finish the protocol page.
        protocol.findViewById(R.id.fenronia_view_navigationbar_back_root).performClick();
        assertTrue(protocol.isFinishing());
    }
}

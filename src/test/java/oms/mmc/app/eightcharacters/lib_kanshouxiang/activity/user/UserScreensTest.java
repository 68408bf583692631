package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.PreferenceUtils;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.view.CustomSwitchButton;

/** The v2 user page leads to the settings, whose festival switch is kept in preferences. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    @Test
    public void userPageOffersLoginAndOpensTheSettings() {
        UserInfoActivity user = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("我的", user.getTopBarView().getTopTextView().getText().toString());
        // Without a login, the login button is shown and the user info block is hidden.
        assertEquals(View.VISIBLE, user.findViewById(R.id.user_info_btn).getVisibility());
        assertEquals(View.GONE, user.findViewById(R.id.user_info_rly_root).getVisibility());

        user.findViewById(R.id.user_info_tv_setting).performClick();
        Intent next = shadowOf(user).getNextStartedActivity();
        assertEquals(KSXSettingActivity.class.getName(), next.getComponent().getClassName());

        KSXSettingActivity settings = Robolectric.buildActivity(KSXSettingActivity.class, next).setup().get();
        assertTrue(((TextView) settings.findViewById(R.id.ksx_setting_version_tv)).getText().toString().startsWith("当前版本："));
        CustomSwitchButton festival = settings.findViewById(R.id.setting_open_fes);
        // The getBoolean default is true, so reading false proves setOpen wrote the preference at
        // once.
        festival.setOpen(false);
        assertFalse(PreferenceUtils.getBoolean("open_festival", true));
    }
}

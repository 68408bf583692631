package ad.callback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.AccountUtils;
import login.auth.LoginManager2;

/** The reward video loader: what the caller hears about its ad request (the stand-in SDK has no ad). */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoLoaderTest {

    /** Notes the callbacks the loader makes, in order. */
    static class Calls implements AdListener {
        final List<String> names = new ArrayList<>();

        @Override public void onAdLoaded() { names.add("loaded"); }
        @Override public void onAdFailed(String code) { names.add("failed"); }
        @Override public void onAdClose() { names.add("close"); }
        @Override public void onAdShow() { names.add("show"); }
        @Override public void onAdVideoBarClick() { names.add("click"); }
        @Override public void onRewardVerify(boolean b, int i, String s) { names.add("reward"); }
        @Override public void onSkippedVideo() { names.add("skipped"); }
        @Override public void onVideoComplete() { names.add("complete"); }
    }

    @Test
    public void anAdThatDoesNotLoadIsOnlyReportedFailed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calls calls = new Calls();
        RewardVideoLoader.INSTANCE.loadRewardVideo(activity, 1, calls);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("failed"), calls.names);
    }

    @Test
    public void theAdRequestCarriesTheUserNowLoggedIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            LoginManager2.getMsgHandler().userInfo = AccountUtils.parseUserInfo("{\"user_id\":\"u-1\"}");
            RewardVideoLoader.INSTANCE.loadRewardVideo(activity, 1, new Calls());
            LoginManager2.getMsgHandler().userInfo = AccountUtils.parseUserInfo("{\"user_id\":\"u-2\"}");
            RewardVideoLoader.INSTANCE.loadRewardVideo(activity, 1, new Calls());
            assertEquals("u-2", RewardVideoLoader.INSTANCE.getAdSlot().getUserID());
        } finally {
            LoginManager2.getMsgHandler().userInfo = null;
        }
    }
}

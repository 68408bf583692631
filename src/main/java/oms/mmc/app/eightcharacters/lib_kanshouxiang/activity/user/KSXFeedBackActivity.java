package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.user;

import android.os.Bundle;
import android.os.PersistableBundle;

import oms.mmc.umeng.feedback.FeedBackActivity;
import oms.mmc.widget.MMCTopBarView;

/**
 * Feedback screen that reuses the library feedback activity and only changes its ad setting.
 */
public class KSXFeedBackActivity extends FeedBackActivity {


    /**
     * This is the persistable overload of onCreate; the ad request runs only when the system calls
     * this variant.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        requestAds(false);
    }

    @Override
    protected void setupTopBarView(MMCTopBarView topBarView) {
        super.setupTopBarView(topBarView);
    }
}

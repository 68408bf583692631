/*
 * Feedback screen that reuses FeedBackActivity and only adds requestAds(false) right after the
 * parent's onCreate; the top bar override just delegates to the parent and changes nothing.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.user;

import android.os.Bundle;
import android.os.PersistableBundle;

import oms.mmc.umeng.feedback.FeedBackActivity;
import oms.mmc.widget.MMCTopBarView;

public class KSXFeedBackActivity extends FeedBackActivity {


    /**
     * The ad request runs once the library screen is set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestAds(false);
    }

    @Override
    protected void setupTopBarView(MMCTopBarView topBarView) {
        super.setupTopBarView(topBarView);
    }
}

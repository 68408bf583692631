/*
 * Shows OnLineUserManagerFragment in the shared frame layout under the add title, with ads and the
 * bottom view turned off and the top-right button hidden. The fragment is built without the
 * starting intent, so extras passed to this activity do not reach it here. Results go only to the
 * base class.
 */
package com.velviria.mmconline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.app.fragment.BaseMMCFragmentActivity;

public class OnLineUserManagerActivity extends BaseMMCFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.velviria.mmconline.R.layout.com_velviria_frame_layout);

        requestAds(false);
        requestBottomView(false);

        replaceFragmentNo(com.velviria.mmconline.R.id.com_velviria_frame_container, OnLineUserManagerFragment.newInstance());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void setupTopTitle(TextView title) {
        title.setText(R.string.com_velviria_online_add);
    }

    @Override
    protected void setupTopRightBottom(Button rightBtn) {
        rightBtn.setVisibility(View.GONE);
    }
}

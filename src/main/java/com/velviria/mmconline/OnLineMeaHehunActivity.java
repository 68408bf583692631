/*
 * Hosts OnLineHehunFragment in the shared frame layout, built from the starting intent, under the
 * hehun title with the top-right button hidden. It gives the same navigator answers as the other
 * online screens and returns itself as the hehun class. Results stay with the base class, and back
 * presses run only the default action, so the fragment is told of neither.
 */
package com.velviria.mmconline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.app.WebBrowserActivity;
import oms.mmc.app.fragment.BaseMMCFragmentActivity;
import oms.mmc.web.WebIntentParams;

public class OnLineMeaHehunActivity extends BaseMMCFragmentActivity implements OnLineNavigator {
    protected OnLineHehunFragment fragment;

    @Override
    public final Class<?> getUserManagerClass() {
        return OnLineUserManagerActivity.class;
    }

    @Override
    public final void openBrowser(WebIntentParams extra) {
        // The params go unchanged to WebBrowserActivity, started from the activity the base class
        // returns.
        WebBrowserActivity.startBrowserWithParams(getActivity(), extra);
    }

    @Override
    public final Class<?> getDetailClass() {
        return OnLineMeaDetailActivity.class;
    }

    @Override
    public final Class<?> getHehunClass() {
        return OnLineMeaHehunActivity.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_velviria_frame_layout);
        requestAds(false);
        requestBottomView(false);

        fragment = OnLineHehunFragment.newInstance(getIntent());
        replaceFragmentNo(R.id.com_velviria_frame_container, fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setupTopTitle(TextView title) {
        title.setText(R.string.com_velviria_online_hehun_title);
    }

    @Override
    protected void setupTopRightBottom(Button rightBtn) {
        rightBtn.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

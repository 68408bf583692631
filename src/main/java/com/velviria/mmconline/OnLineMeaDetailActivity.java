/*
 * Hosts OnLineMeaDetailFragment in the shared frame layout, built from the starting intent, under
 * the online title with the top-right button hidden. Its navigator methods return the same classes
 * as the main screen, including itself as the detail class, so opening a detail from here starts a
 * new instance of this activity. Unlike the main screen, it does not pass results on to the
 * fragment.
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

public class OnLineMeaDetailActivity extends BaseMMCFragmentActivity implements OnLineNavigator {
    protected OnLineMeaDetailFragment fragment;

    @Override
    public final Class<?> getUserManagerClass() {
        return OnLineUserManagerActivity.class;
    }

    @Override
    public final void openBrowser(WebIntentParams extra) {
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

        fragment = OnLineMeaDetailFragment.newInstance(getIntent());
        replaceFragmentNo(R.id.com_velviria_frame_container, fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setupTopTitle(TextView title) {
        title.setText(R.string.com_velviria_online_title);
    }

    @Override
    protected void setupTopRightBottom(Button rightBtn) {
        // Hiding the button takes it out of the layout completely, rather than leaving a blank
        // space.
        rightBtn.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The fragment's back handling runs first and the default back action runs after it, so
        // the fragment always gets its hook before the screen changes.
        fragment.handleBackPressed();
        super.onBackPressed();
    }
}

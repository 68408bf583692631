/*
 * Starts and hosts the main online screen. launch() puts WebIntentParams into an intent, and
 * onCreate builds OnLineMeaFragment from that intent and places it in the frame container of the
 * shared layout. As an OnLineNavigator it returns the user-manager, detail and hehun activity
 * classes, and it opens WebBrowserActivity with the params it is given. Results from started
 * activities go to the base class first and then to the fragment, so onCreate has to set the
 * fragment field before any result arrives.
 */
package com.velviria.mmconline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.app.WebBrowserActivity;
import oms.mmc.app.fragment.BaseMMCFragmentActivity;
import oms.mmc.web.WebIntentParams;

public class OnLineMeaActivity extends BaseMMCFragmentActivity implements OnLineNavigator {
    protected OnLineMeaFragment fragment;

    public static void launch(Context context, WebIntentParams extra) {
        // Any exception from building or starting the intent is printed and swallowed, so the
        // caller gets no sign that nothing opened.
        try {
            Intent intent = new Intent(context, OnLineMeaActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as the application context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("com_velviria_web_intent_params", extra);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
        // The whole starting intent is handed over, so the extra stored by launch() travels with
        // it.
        fragment = OnLineMeaFragment.newInstance(getIntent());
        replaceFragmentNo(R.id.com_velviria_frame_container, fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment receives results only through this explicit forward.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setupTopTitle(TextView title) {
        title.setText(R.string.com_velviria_online_title);
    }

    @Override
    protected void setupTopRightBottom(Button rightBtn) {
        rightBtn.setText(R.string.com_velviria_online_recover);
        rightBtn.setOnClickListener(new RecoverClickListener(this));
    }

}

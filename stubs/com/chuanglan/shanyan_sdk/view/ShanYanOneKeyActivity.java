// Stand-in for the Shanyan one-key login SDK's auth page for China Unicom and China Telecom (com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity).
package com.chuanglan.shanyan_sdk.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import fenronia.ui.ButtonConfig;
import fenronia.ui.OneKeyCheckListener;
import fenronia.ui.OneKeyUncheckListener;
import oms.mmc.fenronia.R;

public class ShanYanOneKeyActivity extends OneKeyAuthPage {
    /** Custom views of the page and of its second area. */
    public List<ButtonConfig> q = new ArrayList<>();
    public List<ButtonConfig> L = new ArrayList<>();
    public Context h;
    public CheckBox u;
    /** The privacy dialog. */
    public View x_2;
    /** The page body. */
    public View y;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        h = this;
        u = privacyCheck;
        x_2 = privacyDialog;
        y = body;
        findViewById(R.id.fenronia_view_privacy_ensure).setOnClickListener(new OneKeyCheckListener(this));
        findViewById(R.id.fenronia_view_privace_cancel).setOnClickListener(new OneKeyUncheckListener(this));
    }
}

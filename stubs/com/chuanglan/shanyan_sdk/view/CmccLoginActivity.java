// Stand-in for the Shanyan one-key login SDK's auth page for China Mobile (com.chuanglan.shanyan_sdk.view.CmccLoginActivity).
package com.chuanglan.shanyan_sdk.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import fenronia.ui.ButtonConfig;
import fenronia.ui.CmccCheckAllListener;
import fenronia.ui.CmccUncheckListener;
import oms.mmc.fenronia.R;

public class CmccLoginActivity extends OneKeyAuthPage {
    /** Custom views of the page and of its second area. */
    public List<ButtonConfig> P = new ArrayList<>();
    public List<ButtonConfig> Q = new ArrayList<>();
    public Context G;
    public CheckBox T;
    /** The privacy dialog. */
    public View g0;
    /** The page body. */
    public View W;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        G = this;
        T = privacyCheck;
        g0 = privacyDialog;
        W = body;
        findViewById(R.id.fenronia_view_privacy_ensure).setOnClickListener(new CmccCheckAllListener(this));
        findViewById(R.id.fenronia_view_privace_cancel).setOnClickListener(new CmccUncheckListener(this));
    }
}

// Stand-in for the Shanyan one-key login SDK's auth page (shared part of CmccLoginActivity and ShanYanOneKeyActivity): the carrier gives no number here, so the one-key button answers unavailable.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import app.auth.SdkConfig;
import app.auth.task.AuthTokenListener;
import app.auth.task.BackClickListener;
import app.auth.task.FenroNiaTask;
import app.login.DeviceInfoHolder;
import app.login.SdkCore;
import app.util.DeviceInfo;
import oms.mmc.fenronia.R;

abstract class OneKeyAuthPage extends Activity {
    CheckBox privacyCheck;
    View privacyDialog;
    View body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fenronia_login);
        ViewGroup root = findViewById(R.id.fenronia_view_login_layout);
        privacyDialog = getLayoutInflater().inflate(R.layout.layout_fenronia_dialog_privacy, root, false);
        privacyDialog.setVisibility(View.GONE);
        root.addView(privacyDialog);
        privacyCheck = findViewById(R.id.fenronia_view_privacy_checkbox);
        body = findViewById(R.id.fenronia_view_login_boby);
        final SdkCore core = SdkCore.getInstance();
        final Button loginButton = findViewById(R.id.fenronia_view_bt_one_key_login);
        core.loginButton = loginButton;
        SdkConfig.sytaRex = false;
        findViewById(R.id.fenronia_view_navigationbar_back_root)
                .setOnClickListener(new BackClickListener(this, new DeviceInfoHolder(core)));
        loginButton.setOnClickListener(v -> {
            if (!privacyCheck.isChecked()) {
                body.setVisibility(View.GONE);
                privacyDialog.setVisibility(View.VISIBLE);
                return;
            }
            FenroNiaTask task = FenroNiaTask.getInstance();
            if (task.authHelper == null) {
                return;
            }
            loginButton.setClickable(false);
            SdkConfig.sytaRex = true;
            long now = SystemClock.uptimeMillis();
            task.authHelper.loginAuth("", "", new AuthTokenListener(task, DeviceInfo.getOperatorType(this), true, now, now, now));
        });
    }
}

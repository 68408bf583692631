// Stand-in for the Umeng push SDK (com.umeng.message.UmengNotifyClickActivity): the screen a system
// (vendor channel) notification opens; the message JSON comes in the "body" extra and goes to onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getStringExtra("body") != null) {
            onMessage(getIntent());
        }
    }

    public void onMessage(Intent intent) {
    }
}

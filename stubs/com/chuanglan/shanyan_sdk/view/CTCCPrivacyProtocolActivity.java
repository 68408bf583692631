// Stand-in for the Shanyan one-key login SDK's protocol page (com.chuanglan.shanyan_sdk.view.CTCCPrivacyProtocolActivity): shows the "url" extra in a web view under the "title" extra.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import fenronia.ui.PrivacyBackClickListener;
import oms.mmc.fenronia.R;

public class CTCCPrivacyProtocolActivity extends Activity {
    public WebView a;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fenronia_privacy);
        a = findViewById(R.id.fenronia_view_baseweb_webview);
        ((TextView) findViewById(R.id.fenronia_view_navigationbar_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.fenronia_view_navigationbar_back_root).setOnClickListener(new PrivacyBackClickListener(this));
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            a.loadUrl(url);
        }
    }
}

/*
 * Shows the career fortune (事业开运) page. onCreate inflates activity_shiyekaiyun and sets sx_bg2 on
 * its root view, and setupTitle writes sxky_shiye. setupRightButton reveals the right button and
 * gives ShiYeKaiYunUrlClickListener this activity plus fx_kaiyun6 joined to the suffix.
 */
package oms.mmc.independent.palmistrymasters;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.app.eightcharacters.liba_kanshouxiang.R;
import oms.mmc.util.PathConfig;

/**
 * 事业开运
 */
public class ShiYeKaiYunActivity extends BaseMMCActivity {

    /**
     * Typed as View, so the LinearLayout cast in onCreate only checks the type;
     * setBackgroundResource is a View method.
     */
    View rootView;
    private String baseUrl = PathConfig.URL_SUFFIX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shiyekaiyun);


        rootView = (LinearLayout) findViewById(R.id.linearLayout1);
        rootView.setBackgroundResource(R.drawable.sx_bg2);
    }


    /**
     * 设置标题
     */
    @Override
    protected final void setupTitle(TextView titleTextView) {
        titleTextView.setText(R.string.sxky_shiye);
    }

    @Override
    protected final void setupRightButton(Button button) {
        button.setVisibility(View.VISIBLE);
        if (getString(R.string.sx_version).equals("gm")) {
            baseUrl = PathConfig.GM_URL_SUFFIX;
        }
        final String url = getString(R.string.fx_kaiyun6) + baseUrl;
        button.setOnClickListener(new ShiYeKaiYunUrlClickListener(this, url));

    }

}

/*
 * Displays the studies fortune (学业开运) page. onCreate calls configureWindow(true) before inflating
 * activity_xueyekaiyun and then sets sx_bg2 on the root layout, and setupTitle writes sxky_xueye.
 * setupRightButton shows the right button and binds XueYeKaiYunUrlClickListener to this activity
 * and fx_kaiyun7 plus the suffix.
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
 * 学业开运
 */
public class XueYeKaiYunActivity extends BaseMMCActivity {

    LinearLayout rootLayout;
    /**
     * Replaced by the GM suffix in setupRightButton when sx_version equals "gm".
     */
    private String baseUrl = PathConfig.URL_SUFFIX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow(true);
        setContentView(R.layout.activity_xueyekaiyun);


        rootLayout = (LinearLayout) findViewById(R.id.linearLayout1);
        rootLayout.setBackgroundResource(R.drawable.sx_bg2);

    }

    /**
     * 设置标题
     */
    @Override
    protected final void setupTitle(TextView titleTextView) {
        titleTextView.setText(R.string.sxky_xueye);
    }

    @Override
    protected final void setupRightButton(Button button) {
        button.setVisibility(View.VISIBLE);
        if (getString(R.string.sx_version).equals("gm")) {
            baseUrl = PathConfig.GM_URL_SUFFIX;
        }
        final String url = getString(R.string.fx_kaiyun7) + baseUrl;
        button.setOnClickListener(new XueYeKaiYunUrlClickListener(this, url));

    }

}

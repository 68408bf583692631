/*
 * Displays the index finger (食指) page. onCreate inflates activity_shizhi and applies the sx_bg2
 * background to linearLayout1, and setupTitle sets sx_shizhi. setupRightButton shows the right
 * button with a ShiZhiUrlClickListener holding this activity and the fx_url2 string plus a suffix.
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
 * 食指
 */
public class ShiZhiActivity extends BaseMMCActivity {

    LinearLayout rootLayout;
    private String baseUrl = PathConfig.URL_SUFFIX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shizhi);


        rootLayout = (LinearLayout) findViewById(R.id.linearLayout1);
        rootLayout.setBackgroundResource(R.drawable.sx_bg2);
    }


    /**
     * 设置标题
     */
    @Override
    protected final void setupTitle(TextView titleTextView) {
        titleTextView.setText(R.string.sx_shizhi);
    }

    @Override
    protected final void setupRightButton(Button button) {
        button.setVisibility(View.VISIBLE);
        // Exact, case-sensitive match: any other sx_version value keeps URL_SUFFIX.
        if (getString(R.string.sx_version).equals("gm")) {
            baseUrl = PathConfig.GM_URL_SUFFIX;
        }
        final String url = getString(R.string.fx_url2) + baseUrl;
        button.setOnClickListener(new ShiZhiUrlClickListener(this, url));

    }


}

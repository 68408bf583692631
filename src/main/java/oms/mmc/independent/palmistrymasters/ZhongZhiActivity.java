/*
 * Shows the middle finger (中指) page. onCreate inflates activity_zhongzhi and sets sx_bg2 on
 * linearLayout1, and setupTitle writes sx_zhongzhi. setupRightButton makes the right button
 * visible and attaches ZhongZhiUrlClickListener with this activity and fx_url3 joined to a suffix.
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
 * 中指
 */
public class ZhongZhiActivity extends BaseMMCActivity {

    LinearLayout rootLayout;
    private String baseUrl = PathConfig.URL_SUFFIX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhongzhi);


        rootLayout = (LinearLayout) findViewById(R.id.linearLayout1);
        rootLayout.setBackgroundResource(R.drawable.sx_bg2);

    }


    /**
     * 设置标题
     */
    @Override
    protected final void setupTitle(TextView titleTextView) {
        titleTextView.setText(R.string.sx_zhongzhi);
    }

    @Override
    protected final void setupRightButton(Button button) {
        button.setVisibility(View.VISIBLE);
        // The comparison is on the literal's equals, exact and case-sensitive; other versions keep
        // URL_SUFFIX.
        if (getString(R.string.sx_version).equals("gm")) {
            baseUrl = PathConfig.GM_URL_SUFFIX;
        }
        final String url = getString(R.string.fx_url3) + baseUrl;
        button.setOnClickListener(new ZhongZhiUrlClickListener(this, url));

    }

}

/*
 * Builds the health fortune (健康开运) screen. onCreate inflates activity_jiankangkaiyun and paints
 * the root LinearLayout with sx_bg2. setupTitle sets the sxky_jiankan title. setupRightButton
 * shows the right button and gives it a listener that holds this activity and a URL made from a
 * string resource plus a suffix.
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
 * 健康开运
 */
public class JianKangKaiYunActivity extends BaseMMCActivity {

    LinearLayout rootLayout;
    /**
     * Starts as the default suffix; setupRightButton swaps it for the GM suffix only when
     * sx_version reads exactly "gm".
     */
    private String baseUrl = PathConfig.URL_SUFFIX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiankangkaiyun);

        rootLayout = (LinearLayout) findViewById(R.id.LinearLayout1);
        rootLayout.setBackgroundResource(R.drawable.sx_bg2);
    }

    /**
     * 设置标题
     */
    @Override
    protected final void setupTitle(TextView titleTextView) {
        titleTextView.setText(R.string.sxky_jiankan);
    }

    @Override
    protected final void setupRightButton(Button button) {
        button.setVisibility(View.VISIBLE);
        if (getString(R.string.sx_version).equals("gm")) {
            baseUrl = PathConfig.GM_URL_SUFFIX;
        }
        final String url = getString(R.string.fx_kaiyun5) + baseUrl;
        button.setOnClickListener(new JianKangKaiYunUrlClickListener(this, url));

    }

}

/*
 * Displays the relationships fortune (人际开运) page. onCreate inflates activity_renjikaiyun and puts
 * the sx_bg2 background on linearLayout1, and setupTitle applies sxky_renji. setupRightButton
 * makes the right button visible and binds RenJiKaiYunUrlClickListener with the fx_kaiyun2 string
 * followed by the version-dependent suffix.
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
 * 人际开运
 */
public class RenJiKaiYunActivity extends BaseMMCActivity {

    LinearLayout rootLayout;
    private String baseUrl = PathConfig.URL_SUFFIX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renjikaiyun);

        // findViewById finds this view only after setContentView has run, and the cast throws
        // ClassCastException if the view is not a LinearLayout.
        rootLayout = (LinearLayout) findViewById(R.id.linearLayout1);
        rootLayout.setBackgroundResource(R.drawable.sx_bg2);
    }

    /**
     * 设置标题
     */
    @Override
    protected final void setupTitle(TextView titleTextView) {
        titleTextView.setText(R.string.sxky_renji);
    }

    @Override
    protected final void setupRightButton(Button button) {
        button.setVisibility(View.VISIBLE);
        if (getString(R.string.sx_version).equals("gm")) {
            baseUrl = PathConfig.GM_URL_SUFFIX;
        }
        final String url = getString(R.string.fx_kaiyun2) + baseUrl;
        button.setOnClickListener(new RenJiKaiYunUrlClickListener(this, url));

    }

}

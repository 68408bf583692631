/*
 * Presents the life line (生命线) page. onCreate inflates activity_shengmingxian with the sx_bg2
 * background, and setupTitle uses zhengwen_shenming. setupRightButton shows the right button and
 * attaches ShengMingUrlClickListener, carrying this activity and a URL built from fx_url8 and a
 * suffix picked by sx_version.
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
 * 生命线
 */
public class ShengMingActivity extends BaseMMCActivity {

    LinearLayout rootLayout;
    private String baseUrl = PathConfig.URL_SUFFIX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shengmingxian);

        rootLayout = (LinearLayout) findViewById(R.id.linearLayout1);
        rootLayout.setBackgroundResource(R.drawable.sx_bg2);
    }


    /**
     * 设置标题
     */
    @Override
    protected final void setupTitle(TextView titleTextView) {
        titleTextView.setText(R.string.zhengwen_shenming);
    }

    @Override
    protected final void setupRightButton(Button button) {
        button.setVisibility(View.VISIBLE);
        if (getString(R.string.sx_version).equals("gm")) {
            baseUrl = PathConfig.GM_URL_SUFFIX;
        }
        // The suffix is appended directly after the resource text, with no separator between them.
        final String url = getString(R.string.fx_url8) + baseUrl;
        button.setOnClickListener(new ShengMingUrlClickListener(this, url));

    }
}

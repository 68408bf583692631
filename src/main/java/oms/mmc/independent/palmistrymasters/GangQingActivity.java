package oms.mmc.independent.palmistrymasters;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.app.eightcharacters.liba_kanshouxiang.R;

/**
 * Heart line page of the learning screen (sibling of the life and head line pages).
 */
public class GangQingActivity extends BaseMMCActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ganqingxian);
        // The cast assumes linearLayout1 in this layout is a LinearLayout; any other view type
        // there throws ClassCastException.
        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.linearLayout1);
        rootLayout.setBackgroundResource(R.drawable.sx_bg2);
    }

    @Override
    protected final void setupTitle(TextView titleTextView) {
        titleTextView.setText(R.string.zhengwen_ganqing);
    }
}

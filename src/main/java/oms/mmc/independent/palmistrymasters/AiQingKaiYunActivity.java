/*
 * Shows a fixed love-luck page with a background and a right-hand share button whose text is the
 * fx_kaiyun1 string followed by a share URL.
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

public class AiQingKaiYunActivity extends BaseMMCActivity {

	/**
	 * Starts as the standard share URL; setupRightButton swaps in shareUrlGm when sx_version is
	 * "gm", before it builds the share text.
	 */
	private String masterType = PathConfig.shareUrl;
	LinearLayout rootLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_aiqingkaiyun);
		rootLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		rootLayout.setBackgroundResource(R.drawable.sx_bg2);
	}

	@Override
	protected final void setupTitle(TextView tv) {
		tv.setText(R.string.sxky_aiqing);
	}

	@Override
	protected final void setupRightButton(Button bt) {
		bt.setVisibility(View.VISIBLE);
		if (this.getString(R.string.sx_version).equals("gm")) {
			masterType = PathConfig.shareUrlGm;
		}
		String share = this.getString(R.string.fx_kaiyun1) + masterType;
		bt.setOnClickListener(new KaiyunShareListener(this, share));
	}

}

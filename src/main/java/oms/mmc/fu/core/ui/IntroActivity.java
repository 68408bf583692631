/*
 * Shows five intro images in a ViewPager, with a row of dot indicators under them. The first dot
 * starts yellow and the others white, and PageChangeListener receives page changes. The back key
 * does nothing here.
 */
package oms.mmc.fu.core.ui;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.BaseActivity;
import oms.mmc.app.adapter.ListPagerAdapter;
import oms.mmc.fu.core.R;
import oms.mmc.util.ViewUtil;

public class IntroActivity extends BaseActivity {

	private ViewPager viewPager = null;

	LinearLayout indicatorLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fy_activity_intro);

		viewPager = (ViewPager) ViewUtil.findView(this, R.id.fy_intro_viewpager);
		indicatorLayout = (LinearLayout) ViewUtil.findView(this, R.id.fy_intro_indicator);

		viewPager.addOnPageChangeListener(new PageChangeListener(this));

		ListPagerAdapter<Integer> adapter = new ListPagerAdapter<Integer>(getLayoutInflater(), new PagerItemFactory(this));
		viewPager.setAdapter(adapter);

		List<Integer> resIds = new ArrayList<Integer>();
		resIds.add(R.drawable.fy_intro_1);
		resIds.add(R.drawable.fy_intro_2);
		resIds.add(R.drawable.fy_intro_3);
		resIds.add(R.drawable.fy_intro_4);
		resIds.add(R.drawable.fy_intro_5);

		adapter.setData(resIds);
		adapter.notifyDataSetChanged();

		ViewGroup.LayoutParams params;
		// One 12 by 12 dot is added per image, sized from resIds so dots and pages match in count.
		for (int i = 0; i < resIds.size(); i++) {
			ImageView view = new ImageView(this);
			params = new ViewGroup.LayoutParams(12, 12);
			view.setLayoutParams(params);
			view.setPadding(30, 0, 30, 0);
			// Only the first dot is yellow, matching the page shown at start.
			if (i == 0) {
				view.setBackgroundResource(R.drawable.fy_intro_yellow);
			} else {
				view.setBackgroundResource(R.drawable.fy_intro_white);
			}
			indicatorLayout.addView(view);
		}

	}

	/** 禁止返回 */
	@Override
	public void onBackPressed() {
	}
}

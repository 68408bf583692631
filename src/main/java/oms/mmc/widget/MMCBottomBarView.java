/*
 * Builds a bottom bar by inflating a fixed bar layout into this view and exposing its banner row.
 * A separately inflated "more" layout becomes the content of a popup that is created once on
 * demand and reused. The constructors run init, and every getter reads the fields init sets. Both
 * setBottomLayout overloads remove all children, including the inflated banner, but leave
 * bannerLayout and moreLayout pointing at the old views.
 */
package oms.mmc.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import analytics.auto.track.agent.ClickTracker;

import oms.mmc.R;

public class MMCBottomBarView extends LinearLayout {

	public LinearLayout bannerLayout;


	public LinearLayout moreLayout;



	public PopupWindow morePopupWindow;

	/**
	 * getBottomMoreItemButton reads the banner child at index maxBottomBarItem - 1, so the default
	 * of 4 means the fourth child.
	 */
	public int maxBottomBarItem = 4;

	public void setBottomLayout(View pRootView) {
		// The replacement view fills the whole bar; the banner from init is detached by the next
		// line.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		removeAllViews();
		addView(pRootView, params);
	}

	public MMCBottomBarView(Context context) {
		super(context);
		init(context);
	}

	public MMCBottomBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Each call returns a new wrapper with weight 1 and centred content, so items wrapped this way
	 * share the bar's space equally.
	 */
	private LinearLayout getBottomItemLinearLayout() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout bottomLayout = new LinearLayout(getContext());
		params.weight = 1;
		params.gravity = Gravity.CENTER;
		bottomLayout.setLayoutParams(params);
		bottomLayout.setGravity(Gravity.CENTER);

		return bottomLayout;
	}

	private View getMoreItemButtonView() {
		Button moreButton = (Button) LayoutInflater.from(this.getContext()).inflate(R.layout.oms_mmc_bottom_item_more_button, null);
		LinearLayout layout = getBottomItemLinearLayout();
		layout.addView(moreButton);
		moreButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.trackViewClick(v);
				PopupWindow window = getMorePopupWindows();
				// With BOTTOM|RIGHT gravity, the offsets count from the window's bottom-right
				// corner. For a 50px banner the popup sits 5px in from the right and 50px up, just
				// above the banner.
				int xx = 5;

				int yy = getBottomBarHeight();
				window.showAtLocation(bannerLayout, Gravity.BOTTOM | Gravity.RIGHT, xx, yy);
			}
		});
		return layout;
	}

	public final void init(Context context) {
		LinearLayout.inflate(context, R.layout.oms_mmc_bottom_bar_view, this);
		bannerLayout = (LinearLayout) findViewById(R.id.oms_mmc_bottom_banner_layout);

		// Inflated with no parent so it stays detached until it becomes the popup's content.
		moreLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.oms_mmc_bottom_more_layout, null);
	}

	/**
	 * 获取广告条部分高度
	 */
	public int getBottomBarHeight() {
		// Returns 0 until the banner has been laid out.
		return bannerLayout.getHeight();
	}

	public ViewGroup getBottomBarLayout() {
		return bannerLayout;
	}

	/**
	 * 获取广告条部分宽度
	 */
	public int getBottomBarWidth() {
		return bannerLayout.getWidth();
	}

	public Button getBottomMoreItemButton() {
		// getChildAt returns null for an index past the last child, so a banner with fewer than
		// maxBottomBarItem children yields null here.
		View view = bannerLayout.getChildAt(maxBottomBarItem - 1);
		if (view == null) {
			return null;
		}
		return (Button) view.findViewById(R.id.mm_ad_modul_bottom_item_button);
	}

	public Button getInflaterBottomBarItem() {
		return (Button) LayoutInflater.from(getContext()).inflate(R.layout.oms_mmc_bottom_item_button, null);
	}

	public int getMaxBottomBarItem() {
		return maxBottomBarItem;
	}

	public void setMaxBottomBarItem(int maxBottomBarItem) {
		this.maxBottomBarItem = maxBottomBarItem;
	}

	public void setBottomLayout(int layoutId) {
		removeAllViews();
		LinearLayout.inflate(getContext(), layoutId, this);
	}

	public void setEnableShowMoreItem(boolean enable) {
	}

	public ViewGroup getMoreBarLayout() {
		return moreLayout;
	}

	public PopupWindow getMorePopupWindows() {
		if (morePopupWindow == null) {
			// Built only once and then reused. The final true makes the popup focusable, and
			// colour 0 gives it a fully transparent background.
			morePopupWindow = new PopupWindow(moreLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
			morePopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		}
		return morePopupWindow;
	}
}

/*
 * A top bar that inflates a fixed layout into itself and looks up its left and right buttons,
 * title text and layouts by id on every call. After setLayout replaces the content, these getters
 * return null unless the new layout reuses the same ids. setEnablePopupWindows attaches or clears
 * a click handler on the right button. That handler shows a dropdown popup whose layout and window
 * ensurePopupWindow creates on first use.
 */
package oms.mmc.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import analytics.auto.track.agent.ClickTracker;

import oms.mmc.R;

public class MMCTopBarView extends LinearLayout {
	public PopupWindow popupWindow;
	public ViewGroup popupLayout;
	public boolean popupEnabled = false;

	public MMCTopBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout.inflate(context, R.layout.oms_mmc_top_view, this);
	}

	public MMCTopBarView(Context context) {
		super(context);
		LinearLayout.inflate(context, R.layout.oms_mmc_top_view, this);
	}
	
	public final void ensurePopupWindow(){
		// Skips work only when both fields are set. If either is null, both are rebuilt, which
		// replaces a value assigned to the other public field.
		if (popupLayout != null && popupWindow != null) {
			return ;
		}
		popupLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.oms_mmc_top_popup_layout, null);
		popupWindow = new PopupWindow(popupLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}
	
	
	
	public Button getLeftButton() {
		return (Button) findViewById(R.id.oms_mmc_top_left_btn);
	}
	
	public LinearLayout getLeftLayout() {
		return (LinearLayout) findViewById(R.id.oms_mmc_top_left_layout);
	}

	public PopupWindow getPopupWindow() {
		ensurePopupWindow();
		return this.popupWindow;
	}
	
	public Button getRightButton() {
		return (Button) findViewById(R.id.oms_mmc_top_right_btn);
	}
	
	public LinearLayout getRightLayout() {
		return (LinearLayout) findViewById(R.id.oms_mmc_top_right_layout);
	}

	public TextView getTopTextView() {
		return (TextView) findViewById(R.id.oms_mmc_top_title_text);
	}
	
	public LinearLayout getTopTitleLayout() {
		return (LinearLayout) findViewById(R.id.oms_mmc_top_title_layout);
	}

	public void setEnablePopupWindows(boolean enabled){
		this.popupEnabled = enabled;
		// When disabled, the listener is null, so the call below clears any earlier handler
		// instead of leaving it active.
		OnClickListener onClickListener = this.popupEnabled?new OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.trackViewClick(v);
				ensurePopupWindow();
				// Anchors the popup directly below the right button.
				popupWindow.showAsDropDown(findViewById(R.id.oms_mmc_top_right_btn));
			}
		}:null;
		// Requires the current layout to contain the right button id; otherwise findViewById
		// yields null and this call throws.
		findViewById(R.id.oms_mmc_top_right_btn).setOnClickListener(onClickListener);
	}

	public void setLayout(int layoutId) {
		removeAllViews();
		LinearLayout.inflate(getContext(), layoutId, this);
	}
	
	public void setLayout(View view) {
		removeAllViews();
		addView(view);
	}

}

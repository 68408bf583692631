/*
 * Activity without an action bar that wraps the subclass's content in a root view built by
 * BaseMMCController, which also holds a top bar, a bottom bar and an ad view. Every setContentView
 * overload ends in the three-argument one. That overload gives the view to the controller,
 * installs the controller's root view as the real content, and then calls the setup hooks. The
 * hooks are empty by default, except the top-left button, which finishes the activity. Lifecycle
 * calls, titles and the show or hide switches for the bars and ads are all forwarded to the
 * controller.
 */
package oms.mmc.app.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.R;
import oms.mmc.app.delegate.BaseMMCController;
import oms.mmc.widget.MMCAdView;
import oms.mmc.widget.MMCBottomBarView;
import oms.mmc.widget.MMCTopBarView;

/**
 * 没有Actionbar
 */
public class BaseMMCFragmentActivity extends BaseFragmentActivity{

	/**
	 * Holds the root layout and bars. It needs onCreate(this) before setContentView, because
	 * setupView reads its bars.
	 */
	BaseMMCController mBaseMMCController = new BaseMMCController();
	
	protected void setupTopTitle(final TextView textView) {
		
	}

	protected void setupTopLeftBottom(final Button button) {
		// Default behaviour: the top-left button closes this activity. A subclass overrides this
		// hook to change it.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected void setupTopRightBottom(final Button button) {
	}

	protected void setupTopBarView(final MMCTopBarView topBarView) {
	}
	
	protected void setupBottomBarView(final MMCBottomBarView bottomBarView) {
	}

	/** Window without a title bar; call before setContentView. */
	protected void prepareWindow() {
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
	}

	/** Runs the top bar hook again (after the subclass changed what it shows). */
	protected void setupTopBar() {
		// Passes the controller's current top bar, the same object setupView used, to the hook
		// again.
		setupTopBarView(getTopBarView());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after the parent's onCreate, so the ActivityHelper and statistics calls happen
		// before the controller is set up.
		mBaseMMCController.onCreate(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Called after super.onDestroy, so the controller is torn down last.
		mBaseMMCController.onDestroy();
	}
	
	
	public void replaceFragment(Fragment fragment){
		replaceFragment(fragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, null);
	}
	public void replaceFragment(Fragment fragment , int transit, String s){
		// Always targets the base layout id, with an open transition and a back-stack entry by
		// default through the one-argument overload.
		replaceFragment(R.id.oms_mmc_base_layout, fragment, transit, s);
	}
	/**
	 * 设置只显示内容部分，其余不显示
	 */
	public void setFirstActivity(boolean first){
		mBaseMMCController.setFirstActivity(first);
	}
	
	/**
	 * 是否为主Activity，设置后，topBarView和bottomBarView都不显示
	 */
	public boolean isFirstActivity(){
		return mBaseMMCController.isFirstActivity();	
	}
	
	public void requestTopView(boolean b) {
		mBaseMMCController.requestTopView(b);
	}
	
	public boolean isShowTopView() {
		return mBaseMMCController.isShowTopView();
	}
	
	public void requestBottomView(boolean b) {
		mBaseMMCController.requestBottomView(b);
	}
	
	public boolean isShowBottomView() {
		return mBaseMMCController.isShowBottomView();
	}
	
	public void requestAds(boolean b) {
		mBaseMMCController.requestAds(b);
	}
	
	public boolean isShowAdsView() {
		return mBaseMMCController.isShowAdsView();
	}
	
	public void requestAdsSize(boolean b){
		mBaseMMCController.requestAdsSize(b);
	}
	
	public boolean isShowAdsSizeView(){
		return mBaseMMCController.isShowAdsSizeView();
	}
	
	public void requestFloatTopView(boolean b) {
		mBaseMMCController.requestFloatTopView(b);
	}
	
	public MMCTopBarView getTopBarView() {
		return mBaseMMCController.getTopBarView();
	}
	
	public MMCBottomBarView getBottomBarView() {
		return mBaseMMCController.getBottomBarView();
	}
	
	/**
	 * Returns the same value as isShowAdsView.
	 */
	public boolean isShowingAdsView() {
		return mBaseMMCController.isShowAdsView();
	}
	
	public MMCAdView getAdView() {
		return mBaseMMCController.getAdView();
	}
	
	@Override
	public void setTitle(int titleId) {
		// The controller returns false when it does not handle the title, and only then is the
		// standard window title set.
		if (!mBaseMMCController.setTitle(titleId)) {
			super.setTitle(titleId);
		}
	}
	@Override
	public void setTitle(CharSequence title) {
		if (!mBaseMMCController.setTitle(title)) {
			super.setTitle(title);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mBaseMMCController.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mBaseMMCController.onResume();
	}
	
	@Override
	public void setContentView(int layoutResID) {
		// The layout is inflated with no parent, so its own root layout params are dropped and
		// MATCH_PARENT in both directions is used instead.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}
	
	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// The subclass's view goes into the controller's layout, not straight into the window.
		mBaseMMCController.setContentView(view);
		// The caller's params apply to the controller's root view, which wraps the content and
		// bars.
		super.setContentView(mBaseMMCController.getRootView(), params);
		// Hooks run on every setContentView call, so each call re-wires the top bar buttons.
		setupView();
	}
	
	/**
	 * Bar hooks run first, then the title and the two buttons. The top bar is used directly here,
	 * so the controller must supply one.
	 */
	private void setupView() {
		MMCTopBarView topBarView = mBaseMMCController.getTopBarView();
		MMCBottomBarView bottomBarView = mBaseMMCController.getBottomBarView();
		
		setupTopBarView(topBarView);
		setupBottomBarView(bottomBarView);
		
		setupTopTitle(topBarView.getTopTextView());
		setupTopLeftBottom(topBarView.getLeftButton());
		setupTopRightBottom(topBarView.getRightButton());

	}
	
	public ViewGroup getBottomLayout(){
		// Looks the id up in the current hierarchy and returns null if the controller's layout has
		// no such view.
		return (ViewGroup) findViewById(R.id.oms_mmc_bottom_layout);
	}
}

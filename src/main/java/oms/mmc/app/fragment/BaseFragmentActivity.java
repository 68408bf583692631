/*
 * Base fragment activity that passes lifecycle and analytics events to an ActivityHelper and hands
 * key presses to fragments. Fragments push themselves onto a stack of FragmentKeyListener objects
 * with registerKeyEvent, and onKeyDown asks only the top of that stack before falling back to
 * normal activity handling. The replaceFragment helpers swap a fragment into a container. The
 * first one adds the swap to the back stack; replaceFragmentNo does not.
 */
package oms.mmc.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Stack;

import oms.mmc.app.MMCApplication;
import oms.mmc.app.delegate.ActivityHelper;
import oms.mmc.statistics.MMCStatistics;
import oms.mmc.manager.VersionHelper;

public class BaseFragmentActivity extends FragmentActivity {
	
	/**
	 * Created with the instance, so it exists before onCreate runs. Its onCreate(this) must run
	 * before the MMCApplication and VersionHelper getters are relied on.
	 */
	ActivityHelper mActivityHelper = new ActivityHelper();

	public Activity getActivity(){
		return this;
	}
	public MMCApplication getMMCApplication(){
		return mActivityHelper.getMMCApplication();
	}
	public VersionHelper  getVersionHelper(){
		return this.mActivityHelper.getVersionHelper();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivityHelper.onCreate(this);
		MMCStatistics.onActivityCreated(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onEvent(Object id) {
		mActivityHelper.onEvent(id);
	}
	public void onEvent(Object id, String label) {
		mActivityHelper.onEvent(id, label);
	}
	public void onEvent(Object id, HashMap<String, String> keys) {
		mActivityHelper.onEvent(id, keys);
	}
	/**
	 * Only the most recently registered listener is asked. If it returns false, lower listeners on
	 * the stack are not tried. An empty or never-created stack gives false.
	 */
	protected boolean onFragmentKeyEvent(int keyCode, KeyEvent event) {
		boolean returnVal = false;
		if (mFragmentStack != null && mFragmentStack.size() != 0) {
			FragmentKeyListener f = mFragmentStack.peek();
			if (f != null) {
				returnVal = f.onKeyDown(keyCode, event);
			}
		}
		return returnVal;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// True from the fragment listener means the key was consumed, so the activity's default
		// handling, such as finishing on back, is skipped.
		if (!onFragmentKeyEvent(keyCode, event)) {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	@Override
	protected void onPause() {
		super.onPause();
		// useFragment returns true here, so this class does only the helper call. Only a subclass
		// that returns false also gets page-level start and end tracking under its local class
		// name.
		if (useFragment()) {
			mActivityHelper.onPause();
		} else {
			MobclickAgent.onPageEnd(getLocalClassName());			
			mActivityHelper.onPause();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (useFragment()) {
			mActivityHelper.onResume();
		} else {
			MobclickAgent.onPageStart(getLocalClassName());
			mActivityHelper.onResume();
		}
	}
	
	/**
	 * 如果想在Activity中覆盖返回键，就在其Fragment重写onKeyDown事件，并且在OnCreate或是OnResume上
	 * 注册这个事件{@link #registerKeyEvent(FragmentKeyListener)}
	 * 如覆盖完毕，应该在Fragment的OnDestroy或OnPause中关闭事件，以免产生问题
	 */
	public void registerKeyEvent(FragmentKeyListener l) {
		// The stack is created on the first registration, which is why every reader checks it for
		// null.
		if (mFragmentStack == null) {
			mFragmentStack = new Stack<FragmentKeyListener>();
		}
		mFragmentStack.push(l);
	}
	
	/**
	 * 解除和Fragment之间的onKeyDown之间的事件,这将表示，不再重写Activity
	 */
	public void unregisterKeyEvent(FragmentKeyListener l) {
		if (mFragmentStack != null) {
			// Stack.remove drops only the first matching entry. A listener registered twice stays
			// on the stack once.
			mFragmentStack.remove(l);
		}
	}
	
	public boolean useFragment() {
		return true;
	}
	
	public void replaceFragment(int containerViewId, Fragment fragment){
		replaceFragment(containerViewId, fragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, null);
	}
	
	/**
	 * 替换
	 */
	public void replaceFragment(final int containerViewId, Fragment fragment, int transit, String String) {
		// A new transaction is begun for each call, and commit schedules it rather than running it
		// at once.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(containerViewId, fragment);
		ft.setTransition(transit);
		// The parameter named String is the back-stack entry name and may be null. Pressing back
		// then pops this replace and restores the previous fragment.
		ft.addToBackStack(String);
		ft.commit();
	}
	
	/**
	 * Same replace, but without adding it to the back stack, so back does not undo it.
	 */
	public void replaceFragmentNo(final int containerViewId, Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(containerViewId, fragment);
		ft.commit();
	}
	
	/**
	 * Null until the first registerKeyEvent call.
	 */
	private Stack<FragmentKeyListener> mFragmentStack;
	
}

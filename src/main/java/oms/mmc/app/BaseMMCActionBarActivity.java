/*
 * Adds a controller-managed top bar to BaseActionBarActivity. Every setContentView overload ends
 * in the three-argument form, which wraps the caller's view, installs the controller's root, lets
 * subclasses style the title, and binds the left button to ActionBarBackListener. Lifecycle calls
 * reach the controller after the superclass has run. setTitle tries the top bar first and falls
 * back to the window title only when the controller returns false.
 */
package oms.mmc.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import oms.mmc.app.delegate.BaseMMCController;
import oms.mmc.widget.MMCTopBarView;

/**
 * 使用无ActionBar的TopBar
 */
public class BaseMMCActionBarActivity extends BaseActionBarActivity {

    /**
     * Holds the top bar and content root used by all setContentView calls and the visibility
     * toggles.
     */
    BaseMMCController topBarDelegate = new BaseMMCController();

    /**
     * 调用APP MMCTopBar,需要重写此方法，并且实现其中的监听器 请在此处实现左中右按钮的点击事件等
     */
    protected void setupTopBarTitle(TextView view) {

    }

    /**
     * These final toggles only change controller state. Subclasses cannot alter them.
     */
    public final void hideTopBarTitle() {
        topBarDelegate.setTitleShown(false);
    }

    public final void showTopBarBack() {
        topBarDelegate.setBackShown(true);
    }

    public final void hideTopBarBack() {
        topBarDelegate.setBackShown(false);
    }

    public final void hideTopBarRight() {
        topBarDelegate.setRightShown(false);
    }

    public final void hideTopBarSearch() {
        topBarDelegate.setSearchShown(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topBarDelegate.onCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        topBarDelegate.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        topBarDelegate.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        topBarDelegate.onResume();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout root's XML layout params; the next
        // overload supplies full-size params instead.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The view is wrapped before the root is read, so the root handed to the window contains
        // it.
        topBarDelegate.wrapContentView(view);

        super.setContentView(topBarDelegate.getContentRoot(), params);

        MMCTopBarView topBarView = topBarDelegate.getTopBarView();

        // Runs on every setContentView call. Title setup and the back listener are applied again
        // each time the content is replaced.
        setupTopBarTitle(topBarView.getTopTextView());
        topBarView.getLeftButton().setOnClickListener(new ActionBarBackListener(this));

        topBarView.getRightButton();
    }

    @Override
    public void setTitle(int titleId) {
        // A false result from the controller means the top bar did not take the title, so the
        // window title is set instead.
        if (!topBarDelegate.setTitleRes(titleId)) {
            super.setTitle(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (!topBarDelegate.setTitleText(title)) {
            super.setTitle(title);
        }
    }

}

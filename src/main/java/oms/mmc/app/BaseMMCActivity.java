/*
 * A base activity with the same top-bar wrapping as BaseMMCActionBarActivity, built on
 * BaseActivity. Title and button setup are split into overridable hooks: setupTitle calls
 * updateTitle, setupLeftButton binds a BackListener, and setupRightButton does nothing. Small
 * helpers request a title-less or full-screen window and must run before setContentView. Other
 * helpers forward top bar, bottom bar and ad visibility to the controller.
 */
package oms.mmc.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.app.delegate.BaseMMCController;
import oms.mmc.widget.MMCTopBarView;

/**
 * 使用无ActionBar的TopBar
 */
public class BaseMMCActivity extends BaseActivity {

    BaseMMCController topBarDelegate = new BaseMMCController();

    /**
     * Any button passed here ends the activity through BackListener. setupLeftButton uses it for
     * the top bar's left button by default.
     */
    protected void bindBackButton(Button button) {
        button.setOnClickListener(new BackListener(this));
    }

    /**
     * 调用APP MMCTopBar,需要重写此方法，并且实现其中的监听器 请在此处实现左中右按钮的点击事件等
     */
    protected void setupTitle(TextView view) {
        // Subclasses can override either setupTitle or just updateTitle; the default only passes
        // the view on.
        updateTitle(view);
    }

    protected void updateTitle(TextView view) {
    }

    /**
     * Overriding this without calling super leaves the left button with no back behaviour.
     */
    protected void setupLeftButton(Button button) {
        bindBackButton(button);
    }

    protected void setupRightButton(Button button) {
    }

    public void setTopBarShown(boolean shown) {
        topBarDelegate.setTopBarShown(shown);
    }

    public void setBottomBarShown(boolean shown) {
        topBarDelegate.requestBottomView(shown);
    }

    /**
     * Forwards to the same controller call as setTopBarShown, so the two methods are
     * interchangeable.
     */
    public void setTopViewEnabled(boolean enabled) {
        topBarDelegate.setTopBarShown(enabled);
    }

    public void setAdEnabled(boolean enabled) {
        topBarDelegate.requestAds(enabled);
    }

    /** Title-less window when noTitle; call before setContentView. */
    public void setNoTitle(boolean noTitle) {
        configureWindow(noTitle);
    }

    /** Hook for subclasses to set up their views; the base has none. */
    protected void initViews() {
    }

    /** Hook for subclasses to load their data; the base has none. */
    protected void initData() {
    }

    /** Hook for subclasses to load what they show once created; the base has none. */
    protected void loadData() {
    }

    /** The version registry of the MMCApplication (null under another Application). */
    public oms.mmc.manager.VersionHelper getVersionHelper() {
        return delegate.getVersionHelper();
    }

    /** Window without a title bar; call before setContentView. */
    protected void prepareWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Always removes the title bar, unlike configureWindow, which does so only when asked.
     */
    protected void initWindow() {
        prepareWindow();
    }

    protected void configureWindow(boolean noTitle) {
        // Passing false changes nothing; it does not restore a title already removed.
        if (noTitle) {
            prepareWindow();
        }
    }

    /** Full-screen window; call before setContentView. */
    protected void prepareTheme() {
        // Setting FLAG_FULLSCREEN in both the flags and the mask turns on only that flag and
        // leaves other window flags as they are.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public final void hideTopBarBack() {
        topBarDelegate.setBackShown(false);
    }

    public final void showTopBarBack() {
        topBarDelegate.setBackShown(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is created after BaseActivity has run its helper and statistics, and
        // before any subclass calls setContentView.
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
        // A null parent means XML layout params on the layout root are ignored; the two-argument
        // overload replaces them with full-size params.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Must precede getContentRoot, because the root installed below is the one holding the
        // wrapped view.
        topBarDelegate.wrapContentView(view);

        super.setContentView(topBarDelegate.getContentRoot(), params);

        MMCTopBarView topBarView = topBarDelegate.getTopBarView();

        // The three hooks run in this order after the root is attached, and again on every later
        // setContentView.
        setupTitle(topBarView.getTopTextView());
        setupLeftButton(topBarView.getLeftButton());
        setupRightButton(topBarView.getRightButton());
    }

    @Override
    public void setTitle(int titleId) {
        // The window title is used only when the controller reports that it did not accept the
        // title.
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

/*
 * Fragment version of the titled frame: its content layout comes from the ContentFragment
 * subclass, is wrapped by BaseLayoutHelper, and the frame's root is returned as the fragment view.
 * The back button pops the fragment back stack.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import oms.mmc.widget.MMCTopBarView;

import app.base.BaseLayoutHelper;
import app.content.fragment.ContentFragment;

/**
 * BaseFragment带Title的Fragment
 */
public abstract class BaseTitleFragment extends BaseFragment {

    public BaseLayoutHelper layoutHelper = new BaseLayoutHelper();

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findView(int viewId) {
        // Looks in the whole frame, which also holds the top bar and ads, not only in the content.
        if (layoutHelper.rootView != null) {
            return (T) layoutHelper.rootView.findViewById(viewId);
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutHelper.activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 布局ID由ContentFragment提供
        View view = inflater.inflate(((ContentFragment) this).getLayoutId(), container, false);
        layoutHelper.setupContent(view);

        MMCTopBarView topBar = layoutHelper.topBar;
        topBar.getTopTextView();

        // 设置点击监听器
        topBar.getLeftButton().setOnClickListener(new BackClickListener(this));
        topBar.getRightButton();
        return layoutHelper.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        layoutHelper.destroyAds();
    }

    @Override
    public void onPause() {
        super.onPause();
        layoutHelper.pauseAds();
    }

    @Override
    public void onResume() {
        super.onResume();
        layoutHelper.resumeAds();
    }
}

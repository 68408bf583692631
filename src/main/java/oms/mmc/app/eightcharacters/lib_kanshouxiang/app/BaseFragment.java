package oms.mmc.app.eightcharacters.lib_kanshouxiang.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import oms.mmc.app.fragment.BaseFragmentActivity;

/**
 * Base fragment of the KSX screens: inflates getLayoutId() into mContentView, then runs initView
 * and initData. Back keys and stats events go through the hosting activity.
 */
public abstract class BaseFragment extends Fragment {
    protected View mContentView;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here: the fragment manager adds the view to the container itself.
        mContentView = inflater.inflate(getLayoutId(), container, false);
        // mContentView is set before initView, so views can be found in it there; initData runs
        // after them.
        initView();
        initData();
        return mContentView;
    }

    /** Returns true when the fragment handled the key; by default it does not. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onEvent(Object id, String label) {
        // Events are dropped under any other host activity, or when detached and getActivity() is
        // null.
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).onEvent(id, label);
        }
    }
}

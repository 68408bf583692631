/*
 * Base fragment for a model-view-presenter setup: onViewCreated builds the view and presenter,
 * wires them to the host activity, calls initPresenter and then runs initListeners, initViews and
 * initData in order. lazyLoad runs at most once per fragment instance. It is called from either
 * onViewCreated or setUserVisibleHint(true), whichever first finds the view created and the
 * fragment visible. The fragment also shows the loading dialog and toasts, forwards activity
 * results to the presenter, and detaches the presenter when its view is destroyed.
 */
package app.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.umeng.message.PushAgent;

import app.kit.module.common.base.App;
import app.cache.dialog.LoadingDialog;
import app.cache.util.ToastUtil;
import app.ui2.BaseTitleFragment;
import app.content.fragment.ContentFragment;

public abstract class BaseFragment<V extends BaseView, P extends BasePresenter<V>> extends BaseTitleFragment implements BaseView, ContentFragment {

    public V view;
    public P presenter;
    public abstract P createPresenter();
    public abstract V createView();

    // 获取布局ID
    public abstract int getLayoutId();

    // 初始化View
    public abstract void initViews();

    // 初始化数据
    public abstract void initData();

    // 初始化监听器
    public abstract void initListeners();

    // 懒加载
    public abstract void lazyLoad();

    /**
     * isViewCreated and isUserVisible record the two conditions that lazyLoad waits for, and
     * hasLoaded keeps it from running a second time.
     */
    public boolean isViewCreated;
    public boolean isUserVisible;
    public boolean hasLoaded = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        isViewCreated = true;
        if (this.view == null) {
            this.view = createView();
        }

        if (this.presenter == null) {
            this.presenter = createPresenter();
        }
        if (this.view == null) {
            throw new NullPointerException("ViewIsEmpty");
        }

        if (presenter == null) {
            throw new NullPointerException("PresenterIsEmpty");
        }

        presenter.activity = getActivity();
        presenter.view = this.view;

        presenter.initPresenter();

        PushAgent.getInstance(getActivity()).onAppStart();

        initListeners();
        initViews();
        initData();

        // Covers a fragment that was marked visible before its view existed.
        if (isUserVisible && !hasLoaded) {
            hasLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUserVisible = true;
            // A fragment already visible when its view is created loads from onViewCreated instead.
            if (isViewCreated && !hasLoaded) {
                hasLoaded = true;
                lazyLoad();
            }
        } else {
            // Becoming hidden does not reset hasLoaded, so lazyLoad is not repeated when the
            // fragment is shown again.
            isUserVisible = false;
        }
    }


    public LoadingDialog loadingDialog;
    @Override
    public void showLoading(String msg) {
        if (loadingDialog == null) {
            // Built on the host activity on first use, then reused.
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
        loadingDialog.setMessage(msg);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.dismiss();
    }

    @Override
    public void showToast(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        // The toast uses the application context rather than the fragment's activity and is stored
        // in ToastUtil.toast.
        Toast toast = Toast.makeText(App.getInstance(), s, Toast.LENGTH_SHORT);
        ToastUtil.toast = toast;
        if (toast != null) {
            toast.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tied to view destruction, not fragment destruction: the presenter field is kept, so a
        // recreated view reuses it and initPresenter runs again.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}

/*
 * Base activity for a model-view-presenter setup: onCreate sets the layout, builds the view and
 * presenter through subclass factories, gives the presenter this activity and view, and then runs
 * initListeners, initViews and initData in that order. It implements the loading dialog and toast
 * display that presenters call through BaseView. It also forwards activity results to the
 * presenter and detaches it on destroy. Screen sizing is declared as 375 dp, based on width.
 */
package app.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.umeng.message.PushAgent;

import app.kit.module.common.base.App;
import app.cache.dialog.LoadingDialog;
import app.cache.util.ToastUtil;
import app.ui.TopBarCompatActivity;

import me.jessyan.autosize.internal.CustomAdapt;

public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends TopBarCompatActivity implements BaseView, CustomAdapt {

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // The factories run only while the fields are still null, so a subclass may assign them
        // earlier. A null result from either factory fails at once with NullPointerException.
        if (view == null) {
            this.view = createView();
        }

        if (this.presenter == null) {
            this.presenter = createPresenter();
        }

        if (view == null) {
            throw new NullPointerException("ViewIsEmpty");
        }

        if (presenter == null) {
            throw new NullPointerException("PresenterIsEmpty");
        }

        // Both presenter fields must be set before initPresenter runs, so that it can use them.
        presenter.activity = this;
        presenter.view = view;
        presenter.initPresenter();

        PushAgent.getInstance(this).onAppStart();

        initListeners();
        initViews();
        initData();
    }

    public LoadingDialog loadingDialog;
    @Override
    public void showLoading(String msg) {
        // The dialog is created on first use and reused afterwards; its message is set after
        // show().
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        loadingDialog.setMessage(msg);
    }

    @Override
    public float getSizeInDp() {
        // Design width for screen scaling: with isBaseOnWidth true, layouts are scaled so that 375
        // dp spans the screen width.
        return 375f;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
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
        // Null or empty messages are ignored. The toast is built on the application context and
        // stored in ToastUtil.toast before showing.
        if (s == null || s.isEmpty()) {
            return;
        }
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
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // detachView clears the presenter's activity and view references.
            presenter.detachView();
        }
    }
}

/*
 * Base presenter holding the host activity and view; the activity and fragment bases assign both
 * before initPresenter and clear them through detachView.
 */
package app.mvp;

import android.app.Activity;
import android.content.Intent;

public abstract class BasePresenter<V extends BaseView> {
    public Activity activity;
    public V view;

    /**
     * Does nothing by default; the base activity and fragment forward their results here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){

    }

    // 初始化
    public abstract void initPresenter();

    // 从内存中移除View
    public void detachView() {
        view = null;
        activity = null;
    }
}

/*
 * Receives the result of ParameterManager.fetch: a successful body is stored under the manager's
 * cacheKey, where getParameter reads it, and the end of the request clears the loading flag and
 * notifies the listener.
 */
package app.config;

import android.content.Context;

import com.lzy.okgo.callback.StringCallback;

import com.lzy.okgo.model.Response;

import app.util2.AppUtils;

/**
 * 在线参数请求的回调：成功时保存数据，结束时通知监听器
 */
public class ParameterCallback extends StringCallback {
    public final ParameterManager parameters;
    public final Context context;

    public ParameterCallback(ParameterManager manager, Context context) {
        this.parameters = manager;
        this.context = context;
    }

    // 请求结束
    @Override
    public void onFinish() {
        // Cleared here so that ParameterManager.fetch will send its next request instead of
        // returning early.
        parameters.loading = false;
        ParameterManager.ParameterListener listener = parameters.listener;
        if (listener != null) listener.onFinish();
    }

    // 请求成功，上下文未销毁时保存返回的数据
    @Override
    public void onSuccess(Response<String> response) {
        // Nothing is written once the context is gone.
        if (AppUtils.isContextDestroyed(context)) return;
        AppUtils.putUpdateData(context, parameters.cacheKey, response.body);
    }
}

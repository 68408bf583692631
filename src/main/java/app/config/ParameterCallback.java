package app.config;

import android.content.Context;

import f.j.a.d.f_2;

import f.j.a.i.a_2;

import app.util2.AppUtils;

/**
 * 在线参数请求的回调：成功时保存数据，结束时通知监听器
 */
public class ParameterCallback extends f_2 {
    public final ParameterManager parameters;
    public final Context context;

    public ParameterCallback(ParameterManager manager, Context context) {
        this.parameters = manager;
        this.context = context;
    }

    // 请求结束
    @Override
    public void a() {
        parameters.loading = false;
        ParameterManager.ParameterListener listener = parameters.listener;
        if (listener != null) listener.onFinish();
    }

    // 请求成功，上下文未销毁时保存返回的数据
    @Override
    public void b(a_2<String> response) {
        if (AppUtils.isContextDestroyed(context)) return;
        AppUtils.putUpdateData(context, parameters.cacheKey, response.a);
    }
}

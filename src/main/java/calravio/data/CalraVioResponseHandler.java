package calravio.data;

import android.app.Activity;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import app.pay.order.JsonUtils;
import calravio.sdk.operating.lib.listener.CalraVioCallback;
import calravio.talvavan.com.lib.model.CalraVioEntity;
import oms.mmc.fortunetelling.measuringtools.liba_core.bean.AdviceBean;

/**
 * Reads the operating list answer ({list: [block...]}) of one location and hands its blocks, or
 * the failure, to the callback. A cached answer is handed on the same way.
 */
public class CalraVioResponseHandler extends StringCallback {
    public final CalraVioManager manager;
    public final Activity activity;
    public final String location;
    public final CalraVioCallback callback;

    public CalraVioResponseHandler(CalraVioManager manager, Activity activity, String location, CalraVioCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.location = location;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Response<String> response) {
        // A null body or an answer without a list goes to onFail. An empty list still goes to
        // onSuccess.
        AdviceBean bean = response.body == null ? null : JsonUtils.fromJson(response.body, AdviceBean.class);
        List<CalraVioEntity> list = bean == null ? null : bean.getList();
        if (list == null) {
            callback.onFail("operating list unreadable");
        } else {
            callback.onSuccess(list);
        }
    }

    @Override
    public void onCacheSuccess(Response<String> response) {
        // A cached answer runs the same path, so the callback may hear twice when a cache hit is
        // followed by the network answer.
        onSuccess(response);
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // Falls back to the exception's text, then to "", so onFail never gets null.
        String message = response.message;
        if (message == null && response.exception != null) {
            message = String.valueOf(response.exception.getMessage());
        }
        callback.onFail(message == null ? "" : message);
    }
}

/*
 * Keeps the app's online parameters as one JSON object string stored under cacheKey. fetch
 * requests that string for an appid through OkGo with a ParameterCallback, which stores the body
 * and resets loading. getParameter later parses the stored string and looks up a single key. The
 * loading flag and the listener are shared with the callback.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;

import app.device.Logger;

import app.util2.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ParameterManager {
    public static ParameterManager instance;
    /**
     * Replaced on every fetch, so only the most recent caller's listener receives onFinish.
     */
    public ParameterListener listener;
    public String cacheKey = "onlineData";
    public boolean loading = false;//网络是否正在加载

    public interface ParameterListener {
        void onFinish();
    }

    /**
     * 双重检查锁获取ParameterManager单例
     */
    public static ParameterManager getInstance() {
        if (instance == null) {
            synchronized (ParameterManager.class) {
                if (instance == null) {
                    instance = new ParameterManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取在线参数
     *
     * @param parameter	参数名
     * @param defaultval	默认值
     */
    public String getParameter(Context context, String parameter, String defaultval) {
        String data = (String) AppUtils.getUpdateData(context,cacheKey,"");
        // A null stored value becomes the text "null", which fails to parse below and so also
        // returns defaultval.
        data += "";
        if (TextUtils.isEmpty(data)) {
            return defaultval;
        } else{
            try {
                JSONObject object = new JSONObject(data);
                if (object.has(parameter)) {
                    return object.getString(parameter);
                } else {
                    return defaultval;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return defaultval;
            }
        }
    }

    /**
     * 从参数管理器里面拉取数据
     */
    public void fetch(Context context, String appid, ParameterListener listener) {
        this.listener = listener;
        String url = "https://api.config.example/app/parameter?appid=" + appid;

        if (Logger.debug) {
            Logger.log(url);
        }

        // A request already in flight blocks a new one, except in debug builds, where every call
        // sends.
        if (loading && !Logger.debug) {
            return;
        }
        loading = true;

        GetRequest<String> request = new GetRequest<String>(url);
        // A cached response is served when one exists; otherwise the request goes out. 7200000 ms
        // is two hours, and keying by URL gives each appid its own cache entry.
        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheTime(7200000L)
                // 使用url做缓存key
                .cacheKey(url)
                .execute(new ParameterCallback(this, context));
    }
}

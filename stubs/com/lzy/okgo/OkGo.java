// Stand-in for OkGo 3.x (com.lzy.okgo.OkGo): one OkHttp 3.12 client, callbacks delivered on the main
// looper. When the system property stub.server is set (e.g. http://127.0.0.1:PORT), every request
// goes there instead of its host, path and query kept.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    private Handler handler;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public synchronized Handler getDelivery() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public void runOnMain(Runnable runnable) {
        getDelivery().post(runnable);
    }

    /** Cancels the running and queued calls made with this tag. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** The url the request really goes to: the stand-in server's when stub.server is set. */
    public static String redirect(String url) {
        String server = System.getProperty("stub.server");
        if (server == null || server.length() == 0 || url == null) {
            return url;
        }
        HttpUrl original = HttpUrl.parse(url);
        HttpUrl target = HttpUrl.parse(server);
        if (original == null || target == null) {
            return url;
        }
        // OkGo itself has no such method; only scheme, host and port change, so path and query
        // stay.
        return original.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port())
                .build().toString();
    }
}

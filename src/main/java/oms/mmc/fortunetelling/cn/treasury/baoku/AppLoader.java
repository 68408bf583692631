package oms.mmc.fortunetelling.cn.treasury.baoku;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the recommended apps of one list type page by page from the store server
 * (GET /baoku/apps?type=&page=; the host is replaced by the system property stub.server when set).
 * Answer: {"apps":[{appid,name,intro_link,icon,version_code,version_name,package,package_url,
 * introduction}], "has_more":bool}.
 */
public class AppLoader {
    static final String HOST = "https://baoku.mmc.example";
    private final String type;
    private final OkHttpClient client = new OkHttpClient();
    private int nextPage = 1;
    private boolean hasMore = true;
    private volatile boolean loading = false;

    public AppLoader(String type) {
        this.type = type;
    }

    public synchronized void reset() {
        nextPage = 1;
        hasMore = true;
    }

    /** True until the first page has been read (again after reset). */
    public synchronized boolean isFirstPage() {
        return nextPage == 1;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public boolean isLoading() {
        return loading;
    }

    static String host() {
        String server = System.getProperty("stub.server");
        return server == null || server.length() == 0 ? HOST : server;
    }

    /** The next page (empty when there is none); throws when the server cannot be read. */
    public synchronized List<AppInfo> loadNextPage() throws IOException {
        List<AppInfo> apps = new ArrayList<>();
        if (!hasMore) {
            return apps;
        }
        loading = true;
        try {
            Request request = new Request.Builder()
                    .url(host() + "/baoku/apps?type=" + type + "&page=" + nextPage).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                JSONObject json = new JSONObject(response.body().string());
                JSONArray list = json.optJSONArray("apps");
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject o = list.getJSONObject(i);
                    AppInfo info = new AppInfo();
                    info.setAppId(o.optString("appid"));
                    info.setPluginName(o.optString("name"));
                    info.setIntroLink(o.optString("intro_link"));
                    info.setIconUrl(o.optString("icon"));
                    info.setVersionCode(o.optLong("version_code"));
                    info.setVersionName(o.optString("version_name"));
                    info.setPackageName(o.optString("package"));
                    info.setPackageUrl(o.optString("package_url"));
                    info.setIntroduction(o.optString("introduction"));
                    apps.add(info);
                }
                hasMore = json.optBoolean("has_more", false);
                nextPage++;
            } catch (org.json.JSONException e) {
                throw new IOException(e);
            }
        } finally {
            loading = false;
        }
        return apps;
    }
}

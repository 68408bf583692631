package app.analytics;

import com.umeng.analytics.MobclickAgent;

/**
 * Page analytics: a page start is reported to Umeng analytics under the page's name.
 */
public final class Tracker {
    private static final Tracker INSTANCE = new Tracker();

    public static Tracker getInstance() {
        return INSTANCE;
    }

    /**
     * The name is passed on unchanged; this class reports only the start of a page.
     */
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }
}

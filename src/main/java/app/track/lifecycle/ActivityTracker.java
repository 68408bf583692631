/*
 * Hooks Android activity lifecycle callbacks to the shared Tracker. When created, activities that
 * implement PageCallback start background tracking work, get their onPageReady call and may report
 * an app start. When they are finally destroyed, they report an app end and stop the session.
 * Every activity updates the tracker's session id when it starts and reports a page scan when it
 * stops.
 */
package app.track.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.track.ExecutorHolder;
import app.track.SessionManager;
import app.track.TrackTask;
import app.track.Tracker;
import app.prefs.ConfigStore;
import app.track.ViewNames;
import app.util.AccountUtils;

import java.util.Map;

import org.json.JSONObject;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof PageCallback) {
            Tracker instance = Tracker.getInstance();
            // Called before the static executor field is read; its return value is unused.
            ExecutorHolder.getInstance();
            TrackTask task = new TrackTask(instance);
            // A failing submission is printed and does not prevent onPageReady or the start
            // report.
            try {
                ExecutorHolder.executor.execute(task);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((PageCallback) activity).onPageReady();
            String appId = ConfigStore.getInstance().prefs.getString("app_id","");

            if(!"O01".equals(appId)){
                // $StartApp is skipped when the configured app id equals "O01" or the tracker
                // already marks the start as reported.
                if(!Tracker.getInstance().startReported){
                    JSONObject prop = new JSONObject();
                    Tracker.getInstance().track("$StartApp",prop);
                }
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        String sessionId = AccountUtils.getSessionId(activity);
        Tracker.getInstance().setSessionId(sessionId);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }


    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        try {
            String defaultTitle = ViewNames.getViewTitle(activity, (View) null);
            String id = AccountUtils.getPageKey(activity);
            // A non-empty title registered for this page's key replaces the default view title.
            Map<String, String> pageNames = Tracker.getInstance().pageNames;
            if(pageNames.containsKey(id)){
                String title = pageNames.get(id);
                if(!TextUtils.isEmpty(title)){
                    defaultTitle = title;
                }
            }
            String sessionId = AccountUtils.getSessionId(activity);
            JSONObject prop = new JSONObject();
            prop.put("$title",defaultTitle);
            prop.put("$screen_name", activity.getClass().getCanonicalName());
            prop.toString();

            // Every stopped activity reports a scan, tagged with its session id, title and
            // canonical class name.
            Tracker.getInstance().track(sessionId, "$Scan",prop);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState){

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Configuration changes such as rotation destroy and recreate the activity, so they are
        // excluded to avoid a false app end.
        if(activity instanceof PageCallback && !activity.isChangingConfigurations()){

            // Registered page titles are cleared before $EndApp is tracked.
            Tracker.getInstance().pageNames.clear();

            JSONObject prop = new JSONObject();
            Tracker.getInstance().track("$EndApp",prop);

            SessionManager sessionManager = Tracker.getInstance().sessionManager;
            if(sessionManager !=null ){
                sessionManager.setActive(false);
            }
            // The field is read again before stopping, and each read is null-checked.
            sessionManager = Tracker.getInstance().sessionManager;
            if(sessionManager !=null ){
                sessionManager.stop();
            }
        }
    }
}

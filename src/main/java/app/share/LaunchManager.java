package app.share;

import android.app.Activity;
import android.content.Intent;

import app.download.action.ActionHandler;

import java.util.HashMap;
import java.util.Map;

import share.launch.LaunchRecord;

/**
 * The launch guide: keeps the launch records by type and opens the launch page
 * (com.velviria.core.share.ui.LaunchActivity) for a type that has one; actionHandler is the
 * handler a tap on the page or the guide dialog dispatches to.
 */
public class LaunchManager {
    private static LaunchManager instance;

    public ActionHandler actionHandler;
    public final Map<Integer, LaunchRecord> records = new HashMap<>();
    public final Map<Integer, String> titles = new HashMap<>();

    /** What a caller passes to hear about the launch (the splash ad callback extends it). */
    public static class ShareCallbackHolder {
    }

    /**
     * Synchronized so two threads never create separate instances.
     */
    public static synchronized LaunchManager getInstance() {
        if (instance == null) {
            instance = new LaunchManager();
        }
        return instance;
    }

    /**
     * Opens the launch page of this type when a record with an image is stored for it; with
     * force it is opened even when it was shown before in this run.
     */
    public void launch(Activity activity, int type, boolean force, ShareCallbackHolder holder) {
        LaunchRecord record = records.get(type);
        // Nothing opens for a null activity, a type without a record, or a record without image
        // content.
        if (activity == null || record == null || record.content == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, "com.velviria.core.share.ui.LaunchActivity");
        intent.putExtra("img_url", record.content);
        intent.putExtra("action", record.action);
        intent.putExtra("actioncontent", record.title);
        intent.putExtra("show_time", record.showTime);
        // The title comes from start; without a start call for this type it is null.
        intent.putExtra("title", titles.get(type));
        activity.startActivity(intent);
        // Without force the record is dropped after showing, so later calls for this type open
        // nothing until a new record is stored.
        if (!force) {
            records.remove(type);
        }
    }

    /** Remembers the app title shown with the launch page of this type. */
    public void start(Activity activity, int type, String title) {
        // This only stores the title and opens nothing; call it before launch so the page gets the
        // title.
        titles.put(type, title);
    }
}

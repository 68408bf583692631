package analytics.auto.track.agent;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import app.track.Tracker;
import app.track.ViewNames;
import app.util.AccountUtils;

import org.json.JSONObject;

/**
 * The auto-track hook the click listeners and base fragments call (under every name they use):
 * a click sends a "$Click" event with the page, element and text of the view; a fragment that
 * becomes visible sends "$Scan"; its views are tagged with the fragment name so clicks in it
 * carry it.
 */
public class ClickTracker {

    /**
     * Every View alias below ends here. A null or ignored view sends nothing. Each name passes
     * through nonNull, so a missing name goes out as "".
     */
    public static void trackClick(View view) {
        if (view == null || ViewNames.isIgnored(view)) {
            return;
        }
        try {
            Activity activity = ViewNames.findActivity(view);
            JSONObject props = new JSONObject();
            props.put("$module", nonNull(ViewNames.getViewTitle(activity, view)));
            props.put("$element_id", nonNull(ViewNames.getViewIdName(view)));
            props.put("$element_type", view.getClass().getCanonicalName());
            props.put("$element_path", nonNull(ViewNames.getViewPath(view)));
            props.put("$element_name", nonNull(ViewNames.getElementName(activity, view)));
            // A ViewGroup's content is the text collected from its children into a fresh builder.
            // Any other view sends its own text.
            CharSequence text = view instanceof ViewGroup
                    ? ViewNames.collectViewText(new StringBuilder(), (ViewGroup) view)
                    : ViewNames.getViewText(view);
            props.put("$element_content", text == null ? "" : text.toString());
            Tracker.getInstance().track("$Click", props);
        } catch (Exception e) {
            // A failure while building the event is printed and dropped, so tracking never throws
            // into the click handler that called it.
            e.printStackTrace();
        }
    }

    /**
     * Alias for one of the names the hooks call. Like the ones after it, it only forwards to
     * trackClick(View).
     */
    public static void track(View view) {
        trackClick(view);
    }

    public static void onViewClick(View view) {
        trackClick(view);
    }

    public static void onViewClicked(View view) {
        trackClick(view);
    }

    public static void trackViewClick(View view) {
        trackClick(view);
    }

    public static void record(View view) {
        trackClick(view);
    }

    /** A list row click is the click of its row view. */
    public static void track(AdapterView<?> parent, View view, int position) {
        // Only the row view is tracked; the parent and the position are not sent.
        trackClick(view);
    }

    /** A dialog button: sent with the button index as the element. */
    public static void onDialogClick(DialogInterface dialog, int which) {
        // $element_id holds which as text, for example "-1" for DialogInterface.BUTTON_POSITIVE. A
        // null dialog sends an empty element type.
        try {
            JSONObject props = new JSONObject();
            props.put("$module", "dialog");
            props.put("$element_type", dialog == null ? "" : dialog.getClass().getCanonicalName());
            props.put("$element_id", String.valueOf(which));
            Tracker.getInstance().track("$Click", props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackClick(DialogInterface dialog, int which) {
        onDialogClick(dialog, which);
    }

    public static void track(DialogInterface dialog, int which) {
        onDialogClick(dialog, which);
    }

    public static void trackDialogClick(DialogInterface dialog, int which) {
        onDialogClick(dialog, which);
    }

    public static void onFragmentViewCreated(Fragment fragment, View view) {
        if (fragment != null && view instanceof ViewGroup) {
            // The title is looked up by the describeObject key, the same key onFragmentDestroy
            // removes. It is null when none was registered.
            String title = Tracker.getInstance().fragmentTitleMap.get(AccountUtils.describeObject(fragment));
            ViewNames.setViewTags(fragment.getClass().getCanonicalName(), (ViewGroup) view, title);
        }
    }

    /**
     * $Scan needs the fragment resumed, not hidden and with a true user-visible hint. Each hook
     * checks the conditions that its own event does not settle.
     */
    public static void onFragmentResume(Fragment fragment) {
        if (fragment != null && !fragment.isHidden() && fragment.getUserVisibleHint()) {
            sendScan(fragment);
        }
    }

    public static void onFragmentHiddenChanged(Fragment fragment, boolean hidden) {
        if (fragment != null && !hidden && fragment.isResumed()) {
            sendScan(fragment);
        }
    }

    public static void onFragmentUserVisibleHint(Fragment fragment, boolean isVisibleToUser) {
        if (fragment != null && isVisibleToUser && fragment.isResumed()) {
            sendScan(fragment);
        }
    }

    /** Drops the title a fragment registered, so it does not outlive it. */
    public static void onFragmentDestroy(Object fragment) {
        if (fragment != null) {
            // The key must be built by describeObject exactly as in onFragmentViewCreated, or the
            // entry is never removed.
            Tracker.getInstance().fragmentTitleMap.remove(AccountUtils.describeObject(fragment));
        }
    }

    private static void sendScan(Fragment fragment) {
        try {
            JSONObject props = new JSONObject();
            props.put("$title", nonNull(ViewNames.getFragmentPageName(fragment.getActivity(), fragment)));
            props.put("$screen_name", fragment.getClass().getCanonicalName());
            Tracker.getInstance().track("$Scan", props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both null and "" become "", so no property is ever null.
     */
    private static String nonNull(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }
}

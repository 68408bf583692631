/*
 * Derives identifying strings for activities, fragments and views. It produces screen titles from
 * Tracker's title maps, the action bar or the activity title, "activity|fragment" names,
 * ClassName[index] paths from the top view down, and the visible text beneath a view group.
 * setViewTags writes the fragment-name and custom-title tags that getElementName and getViewTitle
 * later read back from single views. getViewPath relies on getViewIndex, which compares resource
 * entry names from getViewIdName. Most methods catch their own exceptions and return null, -1 or
 * the text gathered so far.
 */
package app.track;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.liba_datapick.R;

import app.util.AccountUtils;

import app.track.Tracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class ViewNames {
    /**
     * Shared and built with the default locale; SimpleDateFormat is not thread-safe, so
     * copyJsonWithDates formats only while holding its lock.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

    /**
     * Returns the first non-empty title from the Tracker map entry keyed by
     * AccountUtils.describeObject(activity), then the support action bar title for AppCompat
     * activities, then activity.getTitle(). A null activity or any exception gives null.
     */
    public static String getActivityName(Activity activity) {
        if (activity == null) {
            return null;
        } else {
            try {
                String activityTitle = null;
                Map<String, String> activityTitleMap = Tracker.getInstance().activityTitleMap;
                String activityKey = AccountUtils.describeObject(activity);
                if (activityTitleMap.containsKey(activityKey)) {
                    activityTitle = activityTitleMap.get(activityKey);
                }

                if (TextUtils.isEmpty(activityTitle) && activity instanceof AppCompatActivity) {
                    AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                    ActionBar supportActionBar = appCompatActivity.getSupportActionBar();
                    if (!(supportActionBar == null || TextUtils.isEmpty(supportActionBar.getTitle()))) {
                        activityTitle = supportActionBar.getTitle().toString();
                    }
                }

                // Last fallback; a null activity title throws here and the catch returns null.
                if (TextUtils.isEmpty(activityTitle)) {
                    activityTitle = activity.getTitle().toString();
                }
                return activityTitle;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Returns the view's position among the children of viewParent whose class, or any superclass,
     * has the view's canonical name. It gives -1 if the parent is not a ViewGroup, the view is
     * absent, or anything throws. For children [TextView a, Button b, TextView v] with v as the
     * view, a and b both count because Button extends TextView, so v gets 2.
     */
    public static int getViewIndex(ViewParent viewParent, View view) {
        try {
            if (!(viewParent instanceof ViewGroup)) {
                return -1;
            }

            ViewGroup parentGroup = (ViewGroup) viewParent;
            String viewId = getViewIdName(view);
            String viewType = view.getClass().getCanonicalName();
            int paramCount = 0;
            for (int index = 0; index < parentGroup.getChildCount(); index++) {

                View child = parentGroup.getChildAt(index);
                Class c = child.getClass();
                boolean typeMatches = false;
                // Walks up the child's class chain; a null canonical name (anonymous or local
                // class) or reaching Object ends the walk without a match.
                do {
                    if (c.getCanonicalName() != null) {
                        if (c.getCanonicalName().equals(viewType)) {
                            typeMatches = true;
                            break;
                        }
                    } else {
                        break;
                    }

                    if (c == Object.class) {
                        break;
                    }

                    c = c.getSuperclass();
                } while (true);

                if (typeMatches) {
                    String childViewId = getViewIdName(child);
                    if ((viewId == null || viewId.equals(childViewId)) && child == view) {
                        return paramCount;
                    }
                    // Same-type siblings before the view advance the counter; other types do not.
                    paramCount++;
                }
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Joins the activity title and the Tracker map entry for the fragment as "activity|fragment",
     * e.g. "Home|Feed". It falls back to whichever part is non-empty, else null.
     */
    public static String getFragmentPageName(Activity activity, Fragment fragment) {
        try {
            String activityName = getActivityName(activity);
            String fragmentName = null;
            Map<String, String> fragmentTitleMap = Tracker.getInstance().fragmentTitleMap;
            String fragmentKey = AccountUtils.describeObject(fragment);
            if (fragmentTitleMap.containsKey(fragmentKey)) {
                fragmentName = fragmentTitleMap.get(fragmentKey);
            }

            if (!TextUtils.isEmpty(fragmentName) && !TextUtils.isEmpty(activityName)) {
                return String.format(Locale.CHINA, "%s|%s", new Object[]{activityName, fragmentName});
            } else if (!TextUtils.isEmpty(fragmentName)) {
                return fragmentName;
            } else {
                return !TextUtils.isEmpty(activityName) ? activityName : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unwraps only one ContextWrapper level, so an Activity wrapped twice yields null.
     */
    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                return (Activity) baseContext;
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Same lookup on the view's context; there is no catch here, so a null view throws.
     */
    public static Activity findActivity(View view) {
        Context context = view.getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof android.content.ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                return (Activity) baseContext;
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Like getFragmentPageName, but the fragment part comes from the custom-title tag that
     * setViewTags put on the view; either argument may be null.
     */
    public static String getViewTitle(Activity activity, View view) {
        try {
            String activityName = null;
            if (activity != null) {
                activityName = getActivityName(activity);
            }

            String fragmentName = null;
            if (view != null) {
                // A tag that is not a String makes this cast throw, and the catch returns null.
                fragmentName = (String) view.getTag(R.id.auto_track_tag_view_fragment_custom_title);
            }

            if (!TextUtils.isEmpty(fragmentName) && !TextUtils.isEmpty(activityName)) {
                return String.format(Locale.CHINA, "%s|%s", new Object[]{activityName, fragmentName});
            } else if (!TextUtils.isEmpty(fragmentName)) {
                return fragmentName;
            } else {
                return !TextUtils.isEmpty(activityName) ? activityName : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Depth-first walk over visible children that appends each leaf's non-empty text plus "-" to
     * sourceText, so buttons "OK" and "Cancel" give "OK-Cancel-". A hidden group skips its whole
     * subtree, and the builder's contents are returned even after an exception.
     */
    public static String collectViewText(StringBuilder sourceText, ViewGroup root) {
        try {
            if (root == null) {
                return sourceText.toString();
            }

            int childCount = root.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View child = root.getChildAt(index);
                if (child.getVisibility() == View.VISIBLE) {
                    if (child instanceof ViewGroup) {
                        collectViewText(sourceText, (ViewGroup) child);
                    } else {
                        CharSequence childText = getViewText(child);
                        if (!TextUtils.isEmpty(childText)) {
                            sourceText.append(childText.toString());
                            sourceText.append("-");
                        }
                    }
                }
            }
            return sourceText.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return sourceText.toString();
        }
    }

    /**
     * Tags leaves under root with tagValue and, when non-empty, customTitle. ListView, GridView,
     * Spinner, RadioGroup and RecyclerView are tagged themselves and not descended into. Other
     * ViewGroups are only recursed, not tagged. An empty tagValue or a null root does nothing.
     */
    public static void setViewTags(String tagValue, ViewGroup root, String customTitle) {
        try {
            if (TextUtils.isEmpty(tagValue)) {
                return;
            }

            if (root == null) {
                return;
            }

            int childCount = root.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = root.getChildAt(i);
                if (!(child instanceof ListView) && !(child instanceof GridView) && !(child instanceof Spinner) && !(child instanceof RadioGroup)) {

                    if (child instanceof RecyclerView) {
                        child.setTag(R.id.auto_track_tag_view_fragment_name, tagValue);
                        if (!TextUtils.isEmpty(customTitle)) {
                            child.setTag(R.id.auto_track_tag_view_fragment_custom_title, customTitle);
                        }
                    } else if (child instanceof ViewGroup) {
                        setViewTags(tagValue, (ViewGroup)child, customTitle);
                    } else {
                        child.setTag(R.id.auto_track_tag_view_fragment_name, tagValue);
                        if (!TextUtils.isEmpty(customTitle)) {
                            child.setTag(R.id.auto_track_tag_view_fragment_custom_title, customTitle);
                        }
                    }
                } else {
                    child.setTag(R.id.auto_track_tag_view_fragment_name, tagValue);
                    if (!TextUtils.isEmpty(customTitle)) {
                        child.setTag(R.id.auto_track_tag_view_fragment_custom_title, customTitle);
                    }
                }
            }

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Copies every key of source into dest, turning Date values into "yyyy-MM-dd HH:mm:ss.SSS"
     * strings and passing other values through. An exception stops the copy, and keys already
     * copied stay in dest.
     */
    public static void copyJsonWithDates(JSONObject source, JSONObject dest) {
        try {
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = source.get(key);
                if (value instanceof Date) {
                    synchronized (dateFormat) {
                        dest.put(key, dateFormat.format((Date) value));
                    }
                } else {
                    dest.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the activity's canonical class name, not its title, with the view's fragment-name tag,
     * e.g. "com.app.MainActivity|HomeFragment". It falls back to either part, else null; a null
     * view returns null.
     */
    public static String getElementName(Activity activity, View view) {
        if (view == null) {
            return null;
        }
        try {
            String fragmentName = (String) view.getTag(R.id.auto_track_tag_view_fragment_name);

            String activityName = null;
            if (activity != null) {
                activityName = activity.getClass().getCanonicalName();
            }

            if (!TextUtils.isEmpty(fragmentName) && !TextUtils.isEmpty(activityName)) {
                return String.format(Locale.CHINA, "%s|%s", new Object[]{activityName, fragmentName});
            } else if (!TextUtils.isEmpty(fragmentName)) {
                return fragmentName;
            } else {
                return !TextUtils.isEmpty(activityName) ? activityName : null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the resource entry name of the view's id, such as "btn_ok" for R.id.btn_ok. A view
     * without an id, or an id with no resource entry, gives null.
     */
    public static String getViewIdName(View view) {
        try {
            return view.getId() != View.NO_ID ? view.getContext().getResources().getResourceEntryName(view.getId()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds a slash-separated path of ClassName[index] steps down to the view. From a Button in a
     * LinearLayout under a top FrameLayout, the climb collects Button[0], LinearLayout[0],
     * FrameLayout[-1]. Reversing and dropping the first entry gives
     * "android.widget.LinearLayout[0]/android.widget.Button[0]".
     */
    public static String getViewPath(View view) {
        if (view == null) {
            return null;
        } else {
            try {
                ArrayList<String> viewTree = new ArrayList();

                ViewParent parent;
                int index;
                do {
                    parent = view.getParent();
                    index = getViewIndex(parent, view);
                    viewTree.add(view.getClass().getCanonicalName() + "[" + index + "]");
                    // Stops at the first view whose parent is not a ViewGroup: the top of the
                    // hierarchy or a detached view.
                    if (!(parent instanceof ViewGroup)) {
                        break;
                    }

                    view = (ViewGroup) parent;
                } while (parent instanceof ViewGroup);

                Collections.reverse(viewTree);
                StringBuilder viewPath = new StringBuilder();

                // Starting at 1 drops the topmost entry, so a view with no ViewGroup parent yields
                // an empty string.
                for (index = 1; index < viewTree.size(); index++) {
                    viewPath.append((String) viewTree.get(index));
                    if (index != viewTree.size() - 1) {
                        viewPath.append("/");
                    }
                }

                return viewPath.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static boolean isIgnored(View view) {
        // A null view counts as ignored; otherwise only the String tag "1" marks it.
        return view == null ? true : "1".equals(view.getTag(R.id.auto_track_tag_view_ignored));
    }

    /**
     * Button and CheckedTextView both extend TextView, so every branch reads getText. Empty text
     * and views that are not TextViews give null.
     */
    public static CharSequence getViewText(View view) {
        try {
            CharSequence viewText = null;
            if (view instanceof Button) {
                Button buttonView = (Button) view;
                viewText = buttonView.getText();
            } else if (view instanceof CheckedTextView) {
                CheckedTextView checkedTextVeiw = (CheckedTextView) view;
                viewText = checkedTextVeiw.getText();
            } else if (view instanceof TextView) {
                TextView textVeiw = (TextView) view;
                viewText = textVeiw.getText();
            }

            return !TextUtils.isEmpty(viewText) ? viewText : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

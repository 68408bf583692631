/*
 * Holds one activity reference, set by the base activity and base fragment in onCreate.
 */
package app.base;

import android.app.Activity;

/**
 * 上下文Holder
 */
public class ActivityHolder {
    public Activity activity;

}

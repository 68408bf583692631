/*
 * Counts started activities so it can tell when the app leaves the foreground, and then calls
 * onBackground on the registered callbacks. Activities the filter skips are left out of the count.
 * A stop caused by a configuration change is held in configChanges, so the restart that follows
 * does not count twice. Callbacks go through the static instance, which must be assigned before
 * adding or removing any, and are copied to an array under the list's lock before they run. Every
 * lifecycle method logs the activity class name.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.fenronia.sdk.task.ReportTracker;

import java.util.ArrayList;
import java.util.List;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
  /**
   * Used by addCallback and removeCallback. The constructor does not set it, so it must be
   * assigned after construction or both calls throw.
   */
  public static ActivityLifecycleTracker instance;

  /**
   * The list of callbacks.
   */
  public final List<ActivityTask> callbacks = new ArrayList<>();

  /**
   * The activity filter.
   */
  public final ActivityFilter filter;

  /**
   * The number of started activities.
   */
  public int startedCount = 0;

  /**
   * Offsets activity restarts caused by configuration changes.
   */
  public int configChanges = 0;

  /**
   * Tracks activity lifecycle.
   * @param filter The activity filter.
   */
  public ActivityLifecycleTracker(ActivityFilter filter) {
    this.filter = filter;
  }

  /**
   * Adds an activity callback.
   * @param callback The callback.
   */
  public static void addCallback(ActivityTask callback) {
    if (instance == null) {
      throw new RuntimeException(" has not been initialized.");
    }

    // Locks the list itself, the same lock snapshotCallbacks takes, so an add never overlaps a
    // copy being made.
    synchronized (instance.callbacks) {
      instance.callbacks.add(callback);
    }
  }

  /**
   * Removes an activity callback.
   * @param callback The callback.
   */
  public static void removeCallback(ActivityTask callback) {
    if (instance == null) {
      throw new RuntimeException(" has not been initialized.");
    }

    synchronized (instance.callbacks) {
      instance.callbacks.remove(callback);
    }
  }

  @Override
    public void onActivityStarted(Activity activity) {
        try {
            Logger.debug("ActivityLifecycleFenroNiaTask", "onActivityStarted==" + activity.getComponentName().getClassName());
            // A skipped activity changes neither startedCount nor configChanges, whether it is
            // starting or stopping.
            if (filter != null && filter.shouldSkip(activity)) {
                return;
            }

            if (startedCount <= 0) {
                ActivityTask[] tasks = snapshotCallbacks();
                if (tasks != null) {
                    for (ActivityTask callback : tasks) {
                        // no callback is notified on start
                    }
                }
            }

            // A negative value means an activity stopped for a configuration change, and its
            // recreated instance is absorbed here. Example: one activity is running (startedCount
            // 1) and is rotated; its stop sets configChanges to -1, and this start brings it back
            // to 0 and returns, leaving startedCount at 1.
            if (configChanges < 0) {
                configChanges++;
                return;
            }
            startedCount += 1;
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Copies the callbacks under the lock so they can be called without holding it while the list
     * changes. Returns null, not an empty array, when none are registered.
     */
    public final ActivityTask[] snapshotCallbacks() {
        synchronized (callbacks) {
            if (callbacks.size() > 0) {
                ActivityTask[] tasks = new ActivityTask[callbacks.size()];
                callbacks.toArray(tasks);

                return tasks;
            }
        }

        return null;
    }
    @Override
    public void onActivityStopped(Activity activity) {
        try {
            Logger.debug("ActivityLifecycleFenroNiaTask", "onActivityStopped==" + activity.getComponentName().getClassName());
            if (filter != null && filter.shouldSkip(activity)) {
                return;
            }

            // startedCount is left as is because the activity comes straight back, and the next
            // start pays off the -1.
            if (activity.isChangingConfigurations()) {
                configChanges -= 1;
            } else {
                startedCount -= 1;

                // Zero or below means no counted activity is visible. Each registered callback is
                // expected to implement ReportTracker.BackgroundListener. A throw from one
                // onBackground is caught, so the rest still run.
                if (startedCount <= 0) {
                    ActivityTask[] tasks = snapshotCallbacks();
                    if (tasks != null) {
                        for (ActivityTask callback : tasks) {
                            if (callback != null) {
                                ReportTracker.BackgroundListener listener = (ReportTracker.BackgroundListener) callback;
                                try {
                                    listener.onBackground();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

  /**
   * The remaining callbacks only log and change no counts.
   */
  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
    Logger.debug("ActivityLifecycleFenroNiaTask","onActivityCreated==" + activity.getComponentName().getClassName());
  }

  @Override
  public void onActivityResumed(Activity activity) {
    Logger.debug("ActivityLifecycleFenroNiaTask","onActivityResumed==" + activity.getComponentName().getClassName());
  }

  @Override
  public void onActivityPaused(Activity activity) {
    Logger.debug("ActivityLifecycleFenroNiaTask","onActivityPaused==" + activity.getComponentName().getClassName());
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    Logger.debug("ActivityLifecycleFenroNiaTask","onActivitySaveInstanceState==" + activity.getComponentName().getClassName());
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    Logger.debug("ActivityLifecycleFenroNiaTask","onActivityDestroyed==" + activity.getComponentName().getClassName());
  }
  /**
   * Has no methods; the stop handler casts its instances to ReportTracker.BackgroundListener.
   */
  public interface ActivityTask {
  }
  /**
   * Activity filter.
   */
  public interface ActivityFilter {
    /**
     * Returns true for an activity that should be left out of the foreground count.
     */
    boolean shouldSkip(Activity activity);
  }
}

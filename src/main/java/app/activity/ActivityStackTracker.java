/*
 * Lifecycle callbacks that keep ActivityStack's list in order. An activity is appended when it is
 * created, moved to the end each time it resumes, and removed when it is destroyed. The last entry
 * is therefore the activity most recently created or resumed among those still alive. Start,
 * pause, stop and state-saving events change nothing.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityStackTracker implements Application.ActivityLifecycleCallbacks {

    public final ActivityStack activityStack;

    public ActivityStackTracker(ActivityStack activityStack) {
        this.activityStack = activityStack;
    }

    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        activityStack.activities.addLast(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStack.activities.remove(activity);
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        // Removing before re-adding keeps each activity in the list only once, because
        // LinkedList.remove drops only the first match.
        activityStack.activities.remove(activity);
        activityStack.activities.addLast(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}

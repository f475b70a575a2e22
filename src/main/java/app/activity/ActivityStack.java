/*
 * Keeps one shared list of activities, which ActivityStackTracker fills, and reports the list's
 * last entry as the top activity, or null when the list is empty.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;

public class ActivityStack {

    public static ActivityStack instance = new ActivityStack();

    public LinkedList<Activity> activities;

    public Application application;

    public ActivityStack() {
        activities = new LinkedList<>();
    }

    public Activity getTopActivity() {
        return activities.size() > 0 ? activities.getLast() : null;
    }
}

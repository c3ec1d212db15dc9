// Stand-in for Google Analytics v2's EasyTracker (no analytics service is reached here): it keeps
// the started activity, and its tracker keeps every event it is sent.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {
    private static final EasyTracker instance = new EasyTracker();
    private static final Tracker tracker = new Tracker();

    public Activity startedActivity;

    public static EasyTracker getInstance() {
        return instance;
    }

    public static Tracker getTracker() {
        return tracker;
    }

    public void setContext(Context context) {
    }

    public void activityStart(Activity activity) {
        startedActivity = activity;
    }

    public void activityStop(Activity activity) {
        if (startedActivity == activity) {
            startedActivity = null;
        }
    }
}

/*
 * Caches a single EventTracker tied to the last activity passed in, so callers across the app
 * share one tracker.
 */
package com.melverio.api.tracker;

import android.app.Activity;

public class EventTrackerGenerator {

    private static EventTracker _instance = null;
    private static Activity _activity = null;

    public static synchronized EventTracker get(Activity activity) {
        // Compares by identity: any other activity instance, even of the same class, replaces the
        // cached tracker.
        if (_instance == null || _activity != activity) {
            init(activity);
        }
        return _instance;
    }

    public static synchronized EventTracker init(Activity activity) {
        if (_instance == null || _activity != activity) {
            _activity = activity;
            _instance = new StandardEventTracker(activity);
        }
        return _instance;
    }
}

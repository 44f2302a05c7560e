package com.melverio.api.tracker;

import android.app.Activity;

public class EventTrackerGenerator {

    private static EventTracker _instance = null;

    public static synchronized EventTracker get(Activity activity) {
        if (_instance == null) {
            init(activity);
        }
        return _instance;
    }

    public static synchronized EventTracker init(Activity activity) {
        if (_instance == null) {
            _instance = new StandardEventTracker(activity);
        }
        return _instance;
    }
}

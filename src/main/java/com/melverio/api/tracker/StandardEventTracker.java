/*
 * Reports lifecycle and game events for one activity through the analytics EasyTracker; every
 * method swallows exceptions, so a tracker that failed to load just makes later calls silent
 * no-ops.
 */
package com.melverio.api.tracker;

import android.app.Activity;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class StandardEventTracker implements EventTracker {
	
	private Activity _activity = null;
	private EasyTracker _tracker = null;
	
	StandardEventTracker(Activity activity) {
		try {
			_activity = activity;
			_tracker = EasyTracker.getInstance(_activity);
		} catch (Exception e) {
		}
	}

	@Override
	public void start() {
		try {
			_tracker.activityStart(_activity); 
		} catch (Exception e) {
		}
	}

	@Override
	public void stop() {
		try {
			_tracker.activityStop(_activity);
		} catch (Exception e) {	
		}
	}

	@Override
	public void logEvent(String category, String label, String action, Long value) {
		try {
			// createEvent takes category, action, label, so label and action swap places here
			// relative to the interface order.
			_tracker.send(MapBuilder.createEvent(category, action, label, value).build());
		} catch (Exception e) {
		}
	}

	@Override
	public void logLevelEnter(Long level) {
		logEvent("level_enter", String.valueOf(level), "enter", level);
	}

	@Override
	public void logLevelRetry(Long level) {
		logEvent("level_retry", String.valueOf(level), "retry", level);
	}

	@Override
	public void logLevelPass(Long level, Long score) {
		// Level becomes the label and score the value, so logLevelPass(3L, 1200L) sends
		// level_pass/pass, label "3", value 1200; enter and retry send the level as value.
		logEvent("level_pass", String.valueOf(level), "pass", score);
		
	}

	@Override
	public void logLevelFailed(Long level, Long score) {
		logEvent("level_failed", String.valueOf(level), "failed", score);
	}

	@Override
	public void logLevelSkip(Long level, Long score) {
		logEvent("level_skip", String.valueOf(level), "skip", score);
	}

}

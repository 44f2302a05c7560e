// Stand-in for the UMeng game analytics SDK: each call recorded in calls, e.g. "startLevel 3" (see README).
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UMGameAgent {
	/**
	 * Calls are only recorded here; the real agent sends them on to the UMeng analytics service.
	 */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	public static void init(Context context) {
		calls.add("init");
	}

	public static void onResume(Context context, String appKey, String channel) {
		calls.add("onResume " + appKey + " " + channel);
	}

	public static void onPause(Context context) {
		calls.add("onPause");
	}

	public static void onEvent(Context context, String eventId, Map<String, String> values) {
		calls.add("onEvent " + eventId + " " + new TreeMap<String, String>(values));
	}

	public static void pay(int money, String item, int number, int price, int source) {
		calls.add("pay " + money + " " + item + " " + number + " " + price + " " + source);
	}

	public static void startLevel(String level) {
		calls.add("startLevel " + level);
	}

	public static void finishLevel(String level) {
		calls.add("finishLevel " + level);
	}

	public static void failLevel(String level) {
		calls.add("failLevel " + level);
	}
}

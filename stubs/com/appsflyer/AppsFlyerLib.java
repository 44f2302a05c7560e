// Stand-in for the AppsFlyer SDK: keeps every logged event (name and values) (see README).
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

	private AppsFlyerLib() {
	}

	public static AppsFlyerLib getInstance() {
		return INSTANCE;
	}

	public void logEvent(Context context, String eventName, Map<String, Object> values) {
		calls.add("logEvent " + eventName + " " + new TreeMap<String, Object>(values));
	}
}

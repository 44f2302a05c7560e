// Stand-in for the AppLovin MAX SDK: the SDK entry; initialize reports success at once (see README).
package com.applovin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLovinSdk {
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static AppLovinSdk _instance;

	private final AppLovinSdkSettings _settings = new AppLovinSdkSettings();

	public interface SdkInitializationListener {
		void onSdkInitialized(AppLovinSdkConfiguration config);
	}

	private AppLovinSdk() {
	}

	public static synchronized AppLovinSdk getInstance(Context context) {
		if (_instance == null) _instance = new AppLovinSdk();
		return _instance;
	}

	public AppLovinSdkSettings getSettings() {
		return _settings;
	}

	public void initialize(AppLovinSdkInitializationConfiguration config, SdkInitializationListener listener) {
		calls.add("initialize " + config);
		listener.onSdkInitialized(new AppLovinSdkConfiguration());
	}

	/**
	 * This only records the call, while the real SDK opens its mediation debugger screen.
	 */
	public void showMediationDebugger() {
		calls.add("showMediationDebugger");
	}
}

// Stand-in for the Tapjoy offer wall SDK: connects at once; the currency balance changes only
// through setBalanceForTest (see README).
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

public class Tapjoy {
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static volatile int _balance = 0;
	private static TJViewListener _viewListener;

	public static void setBalanceForTest(int balance) {
		calls.add("setBalanceForTest " + balance);
		_balance = balance;
	}

	public static void connect(Context context, String sdkKey, Hashtable<String, String> flags, TJConnectListener listener) {
		calls.add("connect " + sdkKey);
		// Succeeds at once here, while the real SDK first connects to Tapjoy's servers and calls
		// back later.
		listener.onConnectSuccess();
	}

	public static void setTapjoyViewListener(TJViewListener listener) {
		_viewListener = listener;
	}

	public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
		calls.add("getCurrencyBalance " + _balance);
		listener.onGetCurrencyBalanceResponse("currency", _balance);
	}

	public static void onActivityStart(Activity activity) {
		calls.add("onActivityStart");
	}

	public static void onActivityStop(Activity activity) {
		calls.add("onActivityStop");
	}

	static TJViewListener getViewListener() {
		return _viewListener;
	}
}

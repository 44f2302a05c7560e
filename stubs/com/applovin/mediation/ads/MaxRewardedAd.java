// Stand-in for the AppLovin MAX SDK: a rewarded ad unit. loadAd is always filled; showAd reports
// displayed, rewarded, revenue 0, hidden, all on the main looper (see README).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaxRewardedAd {
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static final Map<String, MaxRewardedAd> _instances = new HashMap<String, MaxRewardedAd>();

	private final String _adUnitId;
	private MaxRewardedAdListener _listener;
	private MaxAdRevenueListener _revenueListener;
	private volatile boolean _ready = false;

	private MaxRewardedAd(String adUnitId) {
		_adUnitId = adUnitId;
	}

	public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
		MaxRewardedAd ad = _instances.get(adUnitId);
		if (ad == null) {
			ad = new MaxRewardedAd(adUnitId);
			_instances.put(adUnitId, ad);
		}
		return ad;
	}

	public void setListener(MaxRewardedAdListener listener) {
		_listener = listener;
	}

	public void setRevenueListener(MaxAdRevenueListener listener) {
		_revenueListener = listener;
	}

	public boolean isReady() {
		return _ready;
	}

	public void loadAd() {
		calls.add("loadAd " + _adUnitId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				_ready = true;
				calls.add("onAdLoaded " + _adUnitId);
				if (_listener != null) _listener.onAdLoaded(new MaxAd(0));
			}
		});
	}

	/**
	 * The activity is ignored and no ad appears; the real SDK shows a full-screen ad over that
	 * activity and sends the callbacks as it plays and closes.
	 */
	public void showAd(Activity activity) {
		calls.add("showAd " + _adUnitId);
		_ready = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				MaxAd ad = new MaxAd(0);
				calls.add("onAdDisplayed " + _adUnitId);
				if (_listener != null) _listener.onAdDisplayed(ad);
				calls.add("onUserRewarded " + _adUnitId);
				if (_listener != null) _listener.onUserRewarded(ad, new MaxReward());
				calls.add("onAdRevenuePaid " + _adUnitId);
				if (_revenueListener != null) _revenueListener.onAdRevenuePaid(ad);
				calls.add("onAdHidden " + _adUnitId);
				if (_listener != null) _listener.onAdHidden(ad);
			}
		});
	}
}

// Stand-in for the Google Mobile Ads (AdMob) SDK: the banner view, a plain coloured 320x50 dp box
// that records what it was asked in calls (see README).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdView extends View {
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private AdSize _adSize = AdSize.BANNER;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.DKGRAY);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.DKGRAY);
	}

	public void setAdSize(AdSize adSize) {
		_adSize = adSize;
		calls.add("setAdSize " + adSize);
		requestLayout();
	}

	public void setAdUnitId(String adUnitId) {
		calls.add("setAdUnitId " + adUnitId);
	}

	public void loadAd(AdRequest request) {
		calls.add("loadAd");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(_adSize.width * density), Math.round(_adSize.height * density));
	}
}

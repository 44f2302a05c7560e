// Stand-in for the AppLovin MAX SDK: a shown ad and its revenue (see README).
package com.applovin.mediation;

public class MaxAd {
	private final double _revenue;

	public MaxAd(double revenue) {
		_revenue = revenue;
	}

	public double getRevenue() {
		return _revenue;
	}
}

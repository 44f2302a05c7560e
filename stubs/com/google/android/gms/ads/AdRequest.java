// Stand-in for the Google Mobile Ads (AdMob) SDK: an ad request, built by AdRequest.Builder (see README).
package com.google.android.gms.ads;

public class AdRequest {
	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}

// Stand-in for the AppLovin MAX SDK: the settings (muted, privacy policy link), recorded in calls (see README).
package com.applovin.sdk;

import android.net.Uri;

public class AppLovinSdkSettings {
	private final TermsAndPrivacyPolicyFlowSettings _flowSettings = new TermsAndPrivacyPolicyFlowSettings();

	AppLovinSdkSettings() {
	}

	public TermsAndPrivacyPolicyFlowSettings getTermsAndPrivacyPolicyFlowSettings() {
		return _flowSettings;
	}

	public void setMuted(boolean muted) {
		AppLovinSdk.calls.add("setMuted " + muted);
	}

	public static class TermsAndPrivacyPolicyFlowSettings {
		public void setPrivacyPolicyUri(Uri uri) {
			AppLovinSdk.calls.add("setPrivacyPolicyUri " + uri);
		}
	}
}

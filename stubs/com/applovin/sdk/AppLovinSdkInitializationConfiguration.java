// Stand-in for the AppLovin MAX SDK: the SDK key and mediation provider for initialize (see README).
package com.applovin.sdk;

import android.content.Context;

/**
 * The builder keeps only the key and the provider; the context is ignored, and toString prints
 * both.
 */
public class AppLovinSdkInitializationConfiguration {
	private final String _sdkKey;
	private final String _mediationProvider;

	private AppLovinSdkInitializationConfiguration(String sdkKey, String mediationProvider) {
		_sdkKey = sdkKey;
		_mediationProvider = mediationProvider;
	}

	public static Builder builder(String sdkKey, Context context) {
		return new Builder(sdkKey);
	}

	@Override
	public String toString() {
		return "key=" + _sdkKey + " provider=" + _mediationProvider;
	}

	public static class Builder {
		private final String _sdkKey;
		private String _mediationProvider;

		private Builder(String sdkKey) {
			_sdkKey = sdkKey;
		}

		public Builder setMediationProvider(String provider) {
			_mediationProvider = provider;
			return this;
		}

		public AppLovinSdkInitializationConfiguration build() {
			return new AppLovinSdkInitializationConfiguration(_sdkKey, _mediationProvider);
		}
	}
}

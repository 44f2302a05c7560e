// Stand-in for the AppLovin MAX SDK: the configuration handed to onSdkInitialized (see README).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}

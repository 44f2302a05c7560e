/*
 * Manages one rewarded-ad unit and keeps an ad loaded. init configures the SDK on a worker thread,
 * creates the rewarded ad with this object as its listener, and loads the first ad on the UI
 * thread once the SDK reports it is initialized. The listener callbacks reload after an ad is
 * hidden or fails to display, and retry failed loads with growing delays. They report ready,
 * closed and rewarded events through AdHelper's static callbacks, and log each paid impression's
 * revenue to AppsFlyer. isReady and showAd dereference rewardedAd, so they throw
 * NullPointerException if called before the worker thread assigns it.
 */
package com.melverio.defender2;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.appsflyer.AppsFlyerLib;
import com.facebook.ads.AdSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ApplovinMaxAds implements MaxRewardedAdListener, MaxAdRevenueListener {
    /**
     * Written on the worker thread in init and read from the UI thread, so volatile makes the
     * assignment visible there.
     */
    volatile MaxRewardedAd rewardedAd;
    public Activity _activity;
    /**
     * Counts consecutive load failures to size the retry delay; onAdLoaded resets it to 0.
     */
    private int retryAttempt = 0;

    void init(Activity activity) {
        _activity = activity;

        // SDK setup runs on a worker thread. rewardedAd is assigned before initialize, so the
        // initialization callback's loadAd finds it; isReady and showAd need it to be assigned too.
        new Thread(() -> {
            AdSettings.setDataProcessingOptions(new String[] {});

            AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration
                    .builder(_activity.getString(R.string.applovin_sdk_key), _activity.getApplicationContext())
                    .setMediationProvider("max")
                    .build();

            AppLovinSdkSettings setting = AppLovinSdk.getInstance(activity.getApplicationContext()).getSettings();
            setting.getTermsAndPrivacyPolicyFlowSettings().setPrivacyPolicyUri(Uri.parse("https://policy.example/Policy.html"));
            setting.setMuted(true); // mute voice
            rewardedAd = MaxRewardedAd.getInstance(activity.getString(R.string.applovin_rewarded_ad_unit), activity.getApplicationContext());
            rewardedAd.setListener(this);
            rewardedAd.setRevenueListener(this);
            // The completion callback switches to the UI thread before the first loadAd.
            AppLovinSdk.getInstance(activity.getApplicationContext()).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration config) {
                    activity.runOnUiThread(() -> {
                        loadAd();
                    });
                }
            });
        }).start();
    }

    public boolean isReady() {
        return rewardedAd.isReady();
    }

    private void loadAd() {
        rewardedAd.loadAd();
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        AdHelper.VideoAdReady();
        // Resetting after a success makes the next failure sequence start again at a 2-second
        // delay.
        retryAttempt = 0;
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Loading again right after the ad closes means an ad can be ready for the next request;
        // AdHelper hears about the close afterwards.
        loadAd();

        AdHelper.VideoAdClose();
    }

	@Override
	public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        retryAttempt++;
        // The delay doubles with each failure and is capped at 2^6 seconds: the 1st failure waits
        // 2 s, the 3rd waits 8 s, and the 6th and every later one waits 64 s.
        long delayMillis =
                TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // The no-argument Handler binds to the looper of the thread that delivered this callback,
        // so the retry runs on that same thread.
        new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    loadAd();
                  }
                },
                delayMillis
        );
	}

	@Override
	public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // A display failure triggers a reload at once, without touching retryAttempt or the
        // backoff.
        loadAd();
	}

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        // The reward event alone signals completion; a close without it reaches Research only as
        // VideoAdClose.
        AdHelper.VideoAdCompleted();
	}

    public void showAd() {
        // If no ad is loaded, nothing is shown and no callback fires.
        if (rewardedAd.isReady()) {
            rewardedAd.showAd(_activity);
        }
    }

    void showDebugUI() {
        AppLovinSdk.getInstance(_activity.getApplicationContext()).showMediationDebugger();
    }

    //Impression revenue
    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        double revenue = ad.getRevenue();

        Map<String, Object> AFeventValues = new HashMap<String, Object>();
        // The same revenue figure is sent under both the "value" and "af_revenue" keys.
        AFeventValues.put("value", revenue);
        AFeventValues.put("af_revenue", revenue);

        AppsFlyerLib.getInstance().logEvent(_activity, "max_ad_impression", AFeventValues);
    }

    @Override public void onAdDisplayed(MaxAd ad) {}    
    @Override public void onAdClicked(MaxAd ad) {}
}

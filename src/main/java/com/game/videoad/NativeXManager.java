/*
 * Drives NativeX rewarded video ads for one placement name, using the inherited activity and
 * callback hooks. onCreate opens a session with this object as listener; on success the session
 * callback preloads, fetching an ad for the current placement if none is ready. Ad events keep the
 * ready flag in step: a fetched ad sets it and calls adLoaded, while dismissal, video completion
 * and errors clear it, and dismissal also fetches the next ad. A redeemed reward calls
 * watchComplete, and showVideoAd shows the ad only while the flag is set.
 */
package com.game.videoad;

import android.app.Activity;
import android.util.Log;

import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.communication.RedeemRewardData;
import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.listeners.OnAdEventV2;
import com.nativex.monetization.listeners.RewardListener;
import com.nativex.monetization.listeners.SessionListener;
import com.nativex.monetization.mraid.AdInfo;

public class NativeXManager extends AbstractVideoAd implements OnAdEventV2, RewardListener, SessionListener {
    /**
     * Set true only by a FETCHED event; showVideoAd checks it instead of asking the SDK.
     */
    private Boolean _isReady = false;
    /**
     * Defaults to an empty name, so setPlacement should be called before the session completes or
     * preload fetches for that empty name.
     */
    private String _placementName = "";

    public static NativeXManager getInstance()
    {
        return NativeXManagerHolder.INSTANCE;
    }

    public void adIsAvailable(final String placementName) {
        Log.d("SampleApp", "Ad for placement ready: " + placementName);
        _isReady = true;
        this.adLoaded();
    }

    public void adIsNotAvailable(String placementName) {
        Log.d("SampleApp", "Ad is not available for placement: " + placementName);
    }

    @Override
    public void createSessionCompleted(boolean startupOk, boolean newVersion, String error) {
        if (startupOk) {
            System.out.println("create session successful!");
            // Preloading waits for a successful session because fetching relies on it; on failure
            // no ad is fetched and the ready flag stays false.
            this.preload();
        } else {
            System.out.println("Oh no! Something isn't set up correctly - re-read the documentation or ask customer support for help https://selfservice.nativex.com/Help");
        }
    }

    @Override
    public boolean isAdReady() {
        return _isReady;
    }

    public void onCreate(Activity activity, String sdkKey, VideoAdCallback callback)
    {
        super.onCreate(activity, sdkKey, callback);
        MonetizationManager.createSession(_activity.getApplicationContext(), sdkKey, this);
        MonetizationManager.setRewardListener(this);
    }


    @Override
    public void onEvent(AdEvent event, AdInfo adInfo, String message) 
    {
        switch (event)
        {
            case FETCHED:
                adIsAvailable(adInfo.getPlacement());
                break;
            case DISMISSED:
                _isReady = false;
                adIsNotAvailable(adInfo.getPlacement());
                // Refetches for the placement that was just dismissed, keeping an ad loaded for
                // the next showVideoAd.
                MonetizationManager.fetchAd(_activity, adInfo.getPlacement(), this);
                break;
            case VIDEO_COMPLETED:
                _isReady = false;
                break;
            // Errors report watchError to the base class and leave the ad unavailable until a
            // later FETCHED event.
            case ERROR:
                System.out.println("Error: " + message);
                watchError();
                _isReady = false;
                break;
        }
    }
    
    @Override
    public void onRedeem(RedeemRewardData rewardData)
    {
        // The reward is reported through the redeem listener rather than VIDEO_COMPLETED, which
        // only clears the ready flag.
        watchComplete();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void preload() {
        _activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // Skips the fetch when the SDK already holds a ready ad for this placement,
                // avoiding a duplicate request.
                if(!MonetizationManager.isAdReady(_placementName))
                {
                    MonetizationManager.fetchAd(_activity, _placementName, NativeXManager.getInstance());
                }
            }
        });
    }

    public void setPlacement(String placementName)
    {
        _placementName = placementName;
    }

    /**
     * Runs on the UI thread; when no ad is ready the call does nothing and nothing is reported.
     */
    public void showVideoAd()
    {
        _activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                if(isAdReady()){
                    MonetizationManager.showReadyAd(_activity, _placementName, NativeXManager.getInstance());
                }
            }
        });
    }

    private static class NativeXManagerHolder
    {
        public static final NativeXManager INSTANCE = new NativeXManager();
    }
}

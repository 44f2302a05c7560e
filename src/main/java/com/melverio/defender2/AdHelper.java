/*
 * Static bridge between the game and one ApplovinMaxAds instance. init stores the activity and
 * starts ad setup, and isVideoAdReady and showVideoAd delegate to that instance. The three
 * callbacks below pass ad events on to Research on the UI thread. init must run first, because
 * each callback dereferences _mainActivity.
 */
package com.melverio.defender2;

import android.app.Activity;

import com.melverio.defender2.game.Research;

public class AdHelper {
    static private ApplovinMaxAds maxAds = new ApplovinMaxAds();
    static private Activity _mainActivity;

    static public void init(Activity activity) {
        _mainActivity = activity;
        maxAds.init(activity);
    }

    static public boolean isVideoAdReady() {
        return maxAds.isReady();
    }

    static public void showVideoAd() {
         maxAds.showAd();
    }

    // 以下三函數需要從 applovin 相關 code 中呼叫
    static public void VideoAdReady() {
        // Posting through runOnUiThread means Research always handles the event on the UI thread,
        // whichever thread delivered the ad event.
        _mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                Research.onVideoAdReady();
            }
        });
    }

    static public void VideoAdClose() {
        _mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                Research.onVideoAdClose();
            }
        });
    }

    static public void VideoAdCompleted() {
        _mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Research.onVideoAdCompleted();
            }
        });
    }
}

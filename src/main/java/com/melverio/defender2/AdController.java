/*
 * Places one banner ad, the static adView taken from the activity layout, at chosen spots of a
 * RelativeLayout. initAd must run first: it binds adView and requests an ad while the banner stays
 * hidden, so later showAd calls only reposition and reveal an already loading banner, and hideAd
 * hides it again. Every static method reads adView without a null check.
 */
package com.melverio.defender2;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.HashSet;
import java.util.Set;

public class AdController  {

    private static final long serialVersionUID = 1L;
    
    public static final Set<String> KEYWORDS = new HashSet<String>();
    static {
        KEYWORDS.add("sport");
        KEYWORDS.add("adventure");
    }

    /**
     * Position codes for showAd: DOWN_MID is bottom center, DOWN_LEFT bottom left, TOP_MID top
     * center.
     */
    public final static int DOWN_LEFT = 1;
    public final static int DOWN_MID = 0;
    public final static int HIDE = 2;
    public final static int SHOW = 3;
    public final static int TOP_MID = 4;
    public static AdView adView;
    
    public final static String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    public static final AdController INSTANCE;
    
    
    public static final String INTERSTITIAL_ID = "ca-app-pub-0000000000000000/1111111111";
    
    public static void initAd(Activity activity) {
    	adView = ((AdView)activity.findViewById(R.id.ad_pause));
    	loadAd();
    }
    
    /**
     * Builds a separate banner, not the static adView, appends it centered in the given layout and
     * loads it visible.
     */
    private void showAdInLayout(Activity activity, LinearLayout layout) {
    	
    	AdView adView = new AdView(activity);
    	adView.setAdSize(AdSize.BANNER); 
    	adView.setAdUnitId(AD_UNIT_ID);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);

		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.addView(adView, params);
    	loadAd(adView, View.VISIBLE);
    }

    /**
     * Loads an ad for the given {@link AdView} with the given visibility.
     */
    private static void loadAd(AdView adViewPassed, int visibility) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewPassed.loadAd(adRequest);
        adViewPassed.setVisibility(visibility);
    }
    
    private static void loadAd() {
    	// Loading with GONE requests the ad now but keeps it hidden until showAd.
    	loadAd(adView, View.GONE);
    }
    
    public static void hideAd() {
    	if (adView.isShown()) {
    		adView.setVisibility(View.GONE);
    	}
    }
    
    public static void showAd(int position) {
    	
    	// Does nothing when the banner is already on screen or ads are turned off in Param, so
    	// repeat calls keep the current placement.
    	if (!adView.isShown() && Param.isShowAd) {
    		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  
                    RelativeLayout.LayoutParams.WRAP_CONTENT);  
    		// HIDE, SHOW or any other value matches no case, so no rules are added and the banner
    		// takes the RelativeLayout's top-left default.
    		switch(position) {
    		case TOP_MID:
        		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    			break;
    		case DOWN_LEFT:
    			
            	params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);   
            	params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); 
    			break;
    		case DOWN_MID:
    			
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);   
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); 
        		break;
        	}
    		adView.setLayoutParams(params);

            adView.setVisibility(View.VISIBLE); 
    	}
    }
    
    static {
        INSTANCE = new AdController();
    }
}

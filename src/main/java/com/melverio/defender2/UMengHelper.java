/*
 * Wraps UMeng game analytics: session resume and pause, purchase reporting, and level start,
 * finish or failure, passing level numbers as strings such as "3".
 */
package com.melverio.defender2;

import android.content.Context;

import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Locale;

public class UMengHelper {
	public static final String EVENT_TOTAL_BUY_TIMES = "RepurchaseTimes";
	public static final String EVENT_PURCHASE = "purchase";
	public final static int PAY_CHANNEL_GOOGLE = 21;
	public static void init(Context context) {
		UMGameAgent.init(context);

	}
	
	public static void onResume(Context context)
	{
		UMGameAgent.onResume(context,"YOUR_UMENG_APP_KEY","Direct");
	}

	public static void onPause(Context context) {
		UMGameAgent.onPause(context);
	}

	/**
	 * Builds a channel tag from the device language, for example TY_en.
	 */
	public static String getTYChannel() {

		return "TY_" + Locale.getDefault().getLanguage();
	}
	
	public static void onPurchase(Context context,int price,String productid,int chip)
	{
		// Any exception is swallowed, so a reporting failure never reaches the purchase flow. The
		// buy count sent is the global int under newbiePacktotalBuyAmount, or 0 if unset.
		try{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("item_id", productid);
			map.put("price", String.valueOf(price));
			UMGameAgent.onEvent(context, EVENT_PURCHASE, map);
			UMGameAgent.pay(price, productid, chip, chip, PAY_CHANNEL_GOOGLE);

			HashMap<String, String> buyTimes = new HashMap<String, String>();
			buyTimes.put("newPackBuyTotalTimes",
					String.valueOf(Save
							.loadData(Save.NEWBIE_PACK + "totalBuyAmount")));
			UMGameAgent.onEvent(context, EVENT_TOTAL_BUY_TIMES, buyTimes);
		} catch (Exception e) {
		}
	}
	
	public static void startLevel(int level){
		UMGameAgent.startLevel(""+level);
	}
	
	public static void endLevel(int level, boolean isSuccess){

		if(isSuccess)
			UMGameAgent.finishLevel(""+level);
		else
			UMGameAgent.failLevel(""+level);
	}
}

/*
 * Wraps the Tapjoy SDK as a single shared helper that connects once, shows an offer wall placement
 * on request, and reports the currency balance. onCreate must run first: it stores the activity
 * and callback that showOfferWall later uses, starts an asynchronous connect whose listener sets
 * the connected flag, and registers a view listener. When an offer wall view closes, the balance
 * is fetched and passed to the callback given to onCreate. showOfferWall does nothing until the
 * connect listener has reported success.
 */
package com.game.offerwallnew;

import android.app.Activity;

import com.melverio.utils.LogUtil;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJViewListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class TapjoyOfferWallHelper {
	private Activity _activity = null;
	/**
	 * Written only by onCreate (reset to false) and the connect listener, so it stays false
	 * between onCreate and a success report.
	 */
	private boolean _tapjoyConnected = false;
	private TapjoyOfferWallCallback _offerWallCallback = null;

	public static TapjoyOfferWallHelper getInstance()
	{
		return Holder.INSTANCE;
	}

	/**
	 * Enables SDK logging through the connect flags before connecting; any exception thrown while
	 * setting up is printed rather than passed to the caller.
	 */
	public void onCreate(Activity activity, String tapjoySDKKey, final TapjoyOfferWallCallback callback)
	{
		_activity = activity;
		_tapjoyConnected = false;
		_offerWallCallback = callback;

		try{
			Hashtable<String, String> connectFlags = new Hashtable<String, String>();
			connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
			Tapjoy.connect(
					_activity.getApplicationContext(),
					tapjoySDKKey,
					connectFlags,
					new TJConnectListener() {
						@Override
						public void onConnectFailure() {
							LogUtil.i("tapjoy", "tapjoy connect failed");
							_tapjoyConnected = false;
						}

						@Override
						public void onConnectSuccess() {
							LogUtil.i("tapjoy", "tapjoy connect success");
							_tapjoyConnected = true;
						}
					});
			Tapjoy.setTapjoyViewListener(new TJViewListener() {
				@Override
				public void onViewDidClose(int viewType) {
					LogUtil.i("tapjoy", "tapjoy view did close");
					// The balance is read again on each view close so rewards earned inside the
					// wall reach the game; a failed request is only logged and the callback is not
					// called.
					Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
						public void onGetCurrencyBalanceResponse(String currencyName, int amount) {
							LogUtil.i("tapjoy", "tapjoy get currency balance: " + currencyName + ", " + amount);
							// Uses the callback parameter of this onCreate call, not the field, so
							// a later onCreate with another callback does not redirect balances
							// from this listener.
							callback.updateCurrencyBalance(amount);
						}

						@Override
						public void onGetCurrencyBalanceResponseFailure(String error) {
							LogUtil.i("tapjoy", "tapjoy get currency balance failed: " + error);
						}
					});
				}
				@Override
				public void onViewDidOpen(int viewType) {
					LogUtil.i("tapjoy", "tapjoy view did open");
				}
				@Override
				public void onViewWillClose(int viewType) {
					LogUtil.i("tapjoy", "tapjoy view is about to close");
				}
				@Override
				public void onViewWillOpen(int viewType) {
					LogUtil.i("tapjoy", "tapjoy view is about to open");
				}	
			});
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void onStart(Activity activity)
	{
		Tapjoy.onActivityStart(activity);
	}

	public void onStop(Activity activity)
	{
		Tapjoy.onActivityStop(activity);
	}

	/**
	 * Called before a successful connect or after a failed one, it returns without showing
	 * anything or calling the callback.
	 */
	public void showOfferWall(final String placementName)
	{
		if (_tapjoyConnected)
		{
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Each listener outcome below calls hideWait, so the wait indicator shown here
					// is cleared whether the request succeeds, fails or the content is shown.
					_offerWallCallback.showWait();
					TJPlacement offerWall = new TJPlacement(_activity, placementName, new TJPlacementListener() {
						@Override
						public void onContentDismiss(TJPlacement placement) {
							_offerWallCallback.hideWait();
						}
						@Override
						public void onContentReady(TJPlacement placement) {
							// Content is shown only once it is ready; requestContent below starts
							// the load that leads here.
							placement.showContent();
							_offerWallCallback.hideWait();
						}
						@Override
						public void onContentShow(TJPlacement placement) {
							_offerWallCallback.hideWait();
						}
						@Override
						public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
							_offerWallCallback.hideWait();
						}
						@Override
						public void onRequestFailure(TJPlacement placement, TJError error) {
							_offerWallCallback.hideWait();
						}
						@Override
						public void onRequestSuccess(TJPlacement placement) {
							_offerWallCallback.hideWait();
						}
						@Override
						public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
							_offerWallCallback.hideWait();
						}
					});
					offerWall.requestContent();
				}
			});
		}
	}

	/**
	 * Holder class defers creating the single instance until getInstance is first called.
	 */
	private static class Holder {
		public static final TapjoyOfferWallHelper INSTANCE = new TapjoyOfferWallHelper();
	}
}

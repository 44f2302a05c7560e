/*
 * Receives billing callbacks, passes whether billing is supported to the game activity, and grants
 * a shop item when a purchase reaches the purchased state and its order id passes the data
 * provider's check.
 */
package com.melverio.defender2;

import android.os.Handler;

import com.melverio.defender2.game.Shop;
import com.mobilehkcn.billingtest.impl.Consts;
import com.mobilehkcn.billingtest.impl.PurchaseObserver;
import com.mobilehkcn.billingtest.request.RequestPurchase;
import com.mobilehkcn.billingtest.request.RestoreTransactions;
import com.mobilehkcn.billingtest.security.VerifiedPurchase;

public class DefenderPurchaseObserver extends PurchaseObserver{

    private GameActivity _activity;
    public DefenderPurchaseObserver(GameActivity activity, Handler handler) {
        super(activity, handler);
        _activity = activity;
    }
    
    @Override
    public void onBillingSupported(boolean supported){
        _activity.setSupportPurchaseFlag(supported);
    }
    
    /**
     * Request and restore responses are ignored here; in this class items are granted only from
     * onPurchaseStateChange.
     */
    @Override
    public void onRequestPurchaseResponse(RequestPurchase request,
            Consts.ResponseCode responseCode) {
    }

    @Override
    public void onRestoreTransactionsResponse(RestoreTransactions request,
            Consts.ResponseCode responseCode) {
    }

    @Override
    public void onPurchaseStateChange(VerifiedPurchase purchase) {
        // Any other purchase state grants nothing.
        if(Consts.PurchaseState.PURCHASED == purchase.purchaseState){
            if(DataProvider.getDP().checkBillID(purchase.orderId)){
                // The developer payload must hold the rate as a decimal integer; a non-numeric
                // payload makes parseInt throw NumberFormatException before any item is granted.
                int rate = Integer.parseInt(purchase.developerPayload);
                String prodId = purchase.productId;
                Shop.purchaseItem(rate, prodId);
            }
        }
    }

}

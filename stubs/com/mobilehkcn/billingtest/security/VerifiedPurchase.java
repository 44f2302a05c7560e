// Stand-in for the in-app billing library: a verified purchase and its state (see README).
package com.mobilehkcn.billingtest.security;

import com.mobilehkcn.billingtest.impl.Consts;

public class VerifiedPurchase {
	public final Consts.PurchaseState purchaseState;
	public final String orderId;
	public final String productId;
	public final String developerPayload;

	public VerifiedPurchase(Consts.PurchaseState purchaseState, String orderId, String productId, String developerPayload) {
		this.purchaseState = purchaseState;
		this.orderId = orderId;
		this.productId = productId;
		this.developerPayload = developerPayload;
	}
}

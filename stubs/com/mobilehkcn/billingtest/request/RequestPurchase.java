// Stand-in for the in-app billing library: a purchase request (see README).
package com.mobilehkcn.billingtest.request;

public class RequestPurchase {
	public final String productId;
	public final String developerPayload;

	public RequestPurchase(String productId, String developerPayload) {
		this.productId = productId;
		this.developerPayload = developerPayload;
	}

	@Override
	public String toString() {
		return productId + " " + developerPayload;
	}
}

// Stand-in for the in-app billing library's service: every purchase request is answered unpaid
// (RESULT_USER_CANCELED); only a test's own grantForTest call grants a purchase (see README).
package com.mobilehkcn.billingtest;

import com.mobilehkcn.billingtest.impl.Consts;
import com.mobilehkcn.billingtest.impl.PurchaseObserver;
import com.mobilehkcn.billingtest.request.RequestPurchase;
import com.mobilehkcn.billingtest.security.VerifiedPurchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingService {
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	public static final List<RequestPurchase> requests = Collections.synchronizedList(new ArrayList<RequestPurchase>());

	private static volatile boolean _supported = true;
	private static volatile PurchaseObserver _observer;

	public static void register(PurchaseObserver observer) {
		calls.add("register");
		_observer = observer;
	}

	public static void unregister(PurchaseObserver observer) {
		calls.add("unregister");
		if (_observer == observer) _observer = null;
	}

	public static boolean checkBillingSupported() {
		calls.add("checkBillingSupported " + _supported);
		PurchaseObserver observer = _observer;
		if (observer != null) observer.onBillingSupported(_supported);
		return _supported;
	}

	public static boolean requestPurchase(String productId, String developerPayload) {
		RequestPurchase request = new RequestPurchase(productId, developerPayload);
		requests.add(request);
		Consts.ResponseCode code = _supported ? Consts.ResponseCode.RESULT_USER_CANCELED : Consts.ResponseCode.RESULT_BILLING_UNAVAILABLE;
		calls.add("requestPurchase " + request + " -> " + code);
		PurchaseObserver observer = _observer;
		if (observer != null) observer.onRequestPurchaseResponse(request, code);
		return _supported;
	}

	public static void setSupportedForTest(boolean supported) {
		calls.add("setSupportedForTest " + supported);
		_supported = supported;
	}

	public static void grantForTest(String orderId, String productId, String developerPayload) {
		calls.add("grantForTest " + orderId + " " + productId + " " + developerPayload);
		PurchaseObserver observer = _observer;
		if (observer != null) {
			observer.onPurchaseStateChange(new VerifiedPurchase(Consts.PurchaseState.PURCHASED, orderId, productId, developerPayload));
		}
	}
}

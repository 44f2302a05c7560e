// Stand-in for the Tapjoy offer wall SDK: the currency balance answer (see README).
package com.tapjoy;

public interface TJGetCurrencyBalanceListener {
	void onGetCurrencyBalanceResponse(String currencyName, int amount);

	void onGetCurrencyBalanceResponseFailure(String error);
}

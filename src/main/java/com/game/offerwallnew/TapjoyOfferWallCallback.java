package com.game.offerwallnew;

/**
 * What the offer wall tells the game: a wait while it opens, and the currency balance after it
 * closes.
 */
public interface TapjoyOfferWallCallback {
	void showWait();

	void hideWait();

	void updateCurrencyBalance(int amount);
}

package com.melverio.defender2;

/**
 * Remembers the purchase orders already granted, in the save, so that one order grants once.
 */
public class DataProvider {
	private static final DataProvider INSTANCE = new DataProvider();
	private static final String BILL_ID = "billID";

	public static DataProvider getDP() {
		return INSTANCE;
	}

	/** True the first time an order id is seen, false after. */
	public synchronized boolean checkBillID(String orderId) {
		if (Save.loadData(BILL_ID + orderId) != 0) {
			return false;
		}
		Save.saveData(BILL_ID + orderId, 1);
		return true;
	}
}

// Stand-in for the Tapjoy offer wall SDK: the offer wall view's open and close callbacks (see README).
package com.tapjoy;

public interface TJViewListener {
	void onViewWillOpen(int viewType);

	void onViewDidOpen(int viewType);

	void onViewWillClose(int viewType);

	void onViewDidClose(int viewType);
}

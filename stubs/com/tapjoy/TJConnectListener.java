// Stand-in for the Tapjoy offer wall SDK: the connect callbacks (see README).
package com.tapjoy;

public interface TJConnectListener {
	void onConnectSuccess();

	void onConnectFailure();
}

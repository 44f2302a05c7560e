// Stand-in for the Tapjoy offer wall SDK: a placement whose content is an empty offer wall that
// opens and closes at once (see README).
package com.tapjoy;

import android.content.Context;

public class TJPlacement {
	private static final int VIEW_TYPE = 0;

	private final String _name;
	private final TJPlacementListener _listener;

	public TJPlacement(Context context, String placementName, TJPlacementListener listener) {
		_name = placementName;
		_listener = listener;
	}

	public void requestContent() {
		Tapjoy.calls.add("requestContent " + _name);
		_listener.onRequestSuccess(this);
		_listener.onContentReady(this);
	}

	public void showContent() {
		Tapjoy.calls.add("showContent " + _name);
		_listener.onContentShow(this);
		TJViewListener view = Tapjoy.getViewListener();
		if (view != null) {
			view.onViewWillOpen(VIEW_TYPE);
			view.onViewDidOpen(VIEW_TYPE);
			view.onViewWillClose(VIEW_TYPE);
			view.onViewDidClose(VIEW_TYPE);
		}
		_listener.onContentDismiss(this);
	}
}

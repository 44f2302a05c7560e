// Stand-in for the MoreExchange cross-promotion SDK: its install referrer receiver keeps each
// intent's "referrer" extra (see README).
package com.moreexchange.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstallReferrerReceiver extends BroadcastReceiver {
	public static final List<String> referrers = Collections.synchronizedList(new ArrayList<String>());

	@Override
	public void onReceive(Context context, Intent intent) {
		referrers.add(intent.getStringExtra("referrer"));
	}
}

/*
 * Passes each received broadcast to a new InstallReferrerReceiver and then to the inherited
 * ReferrerReceiver handling, both with the same context and intent.
 */
package com.melverio.defender2;

import android.content.Context;
import android.content.Intent;

import com.melverio.api.tracker.ReferrerReceiver;
import com.moreexchange.receiver.InstallReferrerReceiver;

public class DefenderReferrerReceiver extends ReferrerReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		InstallReferrerReceiver installReferrerReceiver = new InstallReferrerReceiver();
		installReferrerReceiver.onReceive(context, intent);
		super.onReceive(context, intent);
	}
	
}

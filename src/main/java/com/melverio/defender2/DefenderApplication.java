/*
 * Application subclass whose onCreate adds nothing to the platform's default startup.
 */
package com.melverio.defender2;

import android.app.Application;

public class DefenderApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
}

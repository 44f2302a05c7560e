package com.melverio.defender2;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.moreexchange.receiver.InstallReferrerReceiver;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The banner ad, analytics and the install referrer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AdsAndTrackingTest {
	/** Where the 320 x 50 banner sits on the 800 x 480 screen, or hidden. */
	private static String banner() {
		View view = AdController.adView;
		return view.getVisibility() == View.VISIBLE ? view.getLeft() + "," + view.getTop() : "hidden";
	}

	private static void show(GameDriver driver, int position) {
		driver.activity._handler.obtainMessage(AdController.SHOW, position, 0).sendToTarget();
		driver.frames(1);
	}

	/** Each scene hides the banner (2) or places it (3): bottom left, bottom middle, top middle. */
	@Test
	public void bannerHidesAndTakesItsPlace() throws Exception {
		GameDriver driver = GameDriver.atCover().frames(1);
		assertEquals("0,430", banner());
		driver.tap(719, 265).until(Game.ONLINE_DATA).frames(1);
		assertEquals("240,430", banner());
		driver.tap(400, 260).until(Game.RESEARCH);
		assertEquals("hidden", banner());
		show(driver, AdController.TOP_MID);
		assertEquals("240,0", banner());
	}

	/** Once ads were bought off, the banner stays hidden. */
	@Test
	public void bannerStaysHiddenAfterAdsWereBoughtOff() throws Exception {
		Save.init(RuntimeEnvironment.getApplication());
		Save.saveData(Save.HIDE_AD, 1);
		GameDriver driver = GameDriver.atCover();
		show(driver, AdController.DOWN_MID);
		assertEquals("hidden", banner());
	}

	/** Analytics start with the game and follow the activity's pause and resume. */
	@Test
	public void analyticsFollowTheActivity() throws Exception {
		UMGameAgent.calls.clear();
		new GameDriver().controller.pause().resume();
		String resume = "onResume YOUR_UMENG_APP_KEY Direct";
		assertEquals(Arrays.asList("init", resume, "onPause", resume), UMGameAgent.calls);
	}

	/** The store's install referrer reaches MoreExchange's receiver and ReferrerReceiver. */
	@Test
	public void installReferrerReachesBothReceivers() {
		InstallReferrerReceiver.referrers.clear();
		Context app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("utm_source=test"), InstallReferrerReceiver.referrers);
		assertEquals("utm_source=test", app.getSharedPreferences("referrer", 0).getString("referrer", null));
	}
}

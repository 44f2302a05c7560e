/*
 * Tests the research screen's reward wheel: with stage 100 saved, the test waits for the ad stub's
 * video, taps the wheel's button and GO, then checks the prize against the table, the save, the
 * tick sounds and the revenue event; a second test checks the stage-to-grade map.
 */
package com.melverio.defender2;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.appsflyer.AppsFlyerLib;
import com.melverio.defender2.data.TurnTableData;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class WheelTest {
	/** A ready video shows the wheel's button; GO plays it, and the watched video spins the wheel, ticking, to a prize. */
	@Test
	public void aWatchedVideoSpinsTheWheelAndGrantsTheSlotForTheStagesGrade() throws Exception {
		// These lists are static and outlive each test, so get(0) below would otherwise see an
		// earlier event.
		MaxRewardedAd.calls.clear();
		AppsFlyerLib.calls.clear();
		GameDriver driver = GameDriver.atCover(Save.STAGE, 100).toResearch(false);
		driver.waitFor(() -> MaxRewardedAd.calls.contains("onAdLoaded test-rewarded-unit"));
		int gold = Param.gold;
		int stone = Param.stone;
		driver.tap(70, 50).tap(405, 184).frames(600);

		// Only one kind is won, so the sum of both gains gives its amount.
		int won = Param.gold - gold + Param.stone - stone;
		String kind = Param.gold > gold ? "gold" : "magicStone";
		boolean onTheWheel = false;
		// Row 2 is the grade expected for stage 100; any of the 8 slots with that kind and amount
		// passes.
		for (int i = 0; i < 8; i++) {
			onTheWheel |= TurnTableData.itemsType[i].equals(kind) && TurnTableData.itemsNums[2][i] == won;
		}
		assertTrue("won " + won + " " + kind, onTheWheel);
		assertEquals(Param.gold, Save.loadData(Save.GOLD));
		assertEquals(Param.stone, Save.loadData(Save.STONE));
		assertTrue(Game.sound.played.toString(), Game.sound.played.containsAll(Arrays.asList("turntable_1", "turntable_2", "turntable_3", "turntable_4")));
		assertTrue(AppsFlyerLib.calls.get(0).startsWith("logEvent max_ad_impression"));
	}

	/** A stage below the first threshold takes the lowest row of the prize table. */
	@Test
	public void aStageBelowTheFirstThresholdTakesTheLowestGrade() {
		assertEquals(0, TurnTableData.getGradeByStage(0));
		assertEquals(5, TurnTableData.getGradeByStage(600));
	}
}

package com.melverio.defender2;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.gms.games.PlayGames;
import com.melverio.defender2.game.Research;
import com.melverio.game.opengl.GLText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cover, the mode choice and the back key. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CoverTest {
	/**
	 * The default of -1 tells a key that was never written apart from a stored 0.
	 */
	private static int saved(String key) {
		return RuntimeEnvironment.getApplication().getSharedPreferences("save3", 0).getInt(key, -1);
	}

	/** The switches flip, are kept inverted in save3, and the music stops and starts. */
	@Test
	public void switchesFlipSaveAndFollowTheMusic() throws Exception {
		GameDriver driver = GameDriver.atCover();
		// The first tap is the music switch, since tapping it alone later brings the cover music
		// back; the second is the sound switch.
		driver.tap(50, 233).tap(91, 181);
		assertFalse(Param.MUSIC_FLAG);
		assertFalse(Param.SOUND_EFFECT_FLAG);
		// A switch turned off is stored as 1, and one turned back on as 0.
		assertEquals(1, saved(Save.MUSIC_FLAG));
		assertEquals(1, saved(Save.SOUND_FLAG));
		assertTrue(Game.sound.music.isEmpty());
		driver.tap(50, 233);
		assertEquals(0, saved(Save.MUSIC_FLAG));
		assertTrue(Game.sound.music.contains(Sounds.COVER_BGM));
	}

	/** A new start restores the switches; music switched off stays off when the cover plays it. */
	@Test
	public void aNewStartRestoresTheSwitches() throws Exception {
		GameDriver first = GameDriver.atCover();
		// Pause, stop and destroy end the first activity, so the next driver is a new start.
		first.tap(50, 233).tap(91, 181).controller.pause().stop().destroy();
		// Set true by hand, so the assertFalse lines below can pass only if the second start
		// loaded the switches from the save.
		Param.MUSIC_FLAG = Param.SOUND_EFFECT_FLAG = true;
		GameDriver second = GameDriver.atCover();
		assertFalse(Param.MUSIC_FLAG);
		assertFalse(Param.SOUND_EFFECT_FLAG);
		assertTrue(Game.sound.music.isEmpty());
		// Music back on, then a third start must keep it on and play the cover music.
		second.tap(50, 233).controller.pause().stop().destroy();
		GameDriver.atCover();
		assertTrue(Param.MUSIC_FLAG);
		assertTrue(Game.sound.music.contains(Sounds.COVER_BGM));
	}

	/** More, rate and share open the publisher's store page, the game's page, a share picker. */
	@Test
	public void moreRateAndShareStartTheirPages() throws Exception {
		GameDriver driver = GameDriver.atCover().tap(625, 67).tap(672, 169).tap(759, 66);
		ShadowActivity shadow = shadowOf(driver.activity);
		// newest first
		Intent chooser = shadow.getNextStartedActivity();
		// The chooser carries the send intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.melverio.defender2"));
		// Rate, then more: they come out in the reverse order of the taps.
		assertEquals("market://details?id=com.melverio.defender2", shadow.getNextStartedActivity().getDataString());
		assertEquals("market://search?q=pub:Melverio", shadow.getNextStartedActivity().getDataString());
		driver.tap(719, 265);
		assertEquals(Game.ONLINE_DATA, Game.TargetScene);
	}

	/** Google Play signs in (pushing stage and wins) and out; honor and rank open the boards. */
	@Test
	public void googlePlaySignsInPushesScoresAndOpensBoards() throws Exception {
		PlayGames.signOut();
		PlayGames.scores.clear();
		Save.init(RuntimeEnvironment.getApplication());
		Save.saveData(Save.STAGE, 5);
		Save.saveData(Save.WIN, 2);
		GameDriver driver = GameDriver.atCover();
		// Cleared after the start, so only the calls made by the taps below are counted.
		PlayGames.calls.clear();
		driver.tap(50, 312).tap(50, 372);
		// Signed out, the honor and rank buttons ask for nothing.
		assertTrue(PlayGames.calls.isEmpty());
		// The first tap signs in, which pushes the saved stage and wins as scores, then both
		// boards open.
		driver.tap(50, 437).tap(50, 312).tap(50, 372);
		assertEquals(Long.valueOf(5), PlayGames.scores.get("leaderboard_stage"));
		assertEquals(Long.valueOf(2), PlayGames.scores.get("leaderboard_battle_win"));
		assertTrue(PlayGames.calls.containsAll(Arrays.asList("showAchievements", "showLeaderboard leaderboard_stage")));
		// The same button signs out.
		driver.tap(50, 437);
		assertFalse(PlayGames.isSignedIn());
	}

	private static String researchTitle() throws Exception {
		// Research gives no accessor for its title, so the private field is read by reflection.
		Field title = Research.class.getDeclaredField("_title");
		title.setAccessible(true);
		return ((GLText) title.get(Game._research)).getText();
	}

	/** Story or online battle, each with its level from the save, then research. */
	@Test
	public void modeChoiceSetsTheModeAndOpensResearch() throws Exception {
		GameDriver driver = GameDriver.atCover(Save.STAGE, 3, Save.BTL_LEVEL, 2).tap(719, 265).until(Game.ONLINE_DATA);
		// Zeroed, so the 3 and 2 asserted below can only come from the mode choice reading the
		// save.
		Param.stage = Param.btLevel = 0;
		driver.tap(400, 260).until(Game.RESEARCH);
		assertFalse(Param.isOnlineMode);
		assertEquals(3, Param.stage);
		assertEquals("Stage 3", researchTitle());
		// Back to the mode choice, then the online battle.
		driver.back().until(Game.ONLINE_DATA).tap(400, 150).until(Game.RESEARCH);
		assertTrue(Param.isOnlineMode);
		assertEquals(2, Param.btLevel);
		assertEquals("Battle", researchTitle());
	}

	/** The name dialog keeps at most ID_MAX_LENGTH characters. */
	@Test
	public void aLongNameIsCut() throws Exception {
		GameDriver.atCover().tap(719, 265).until(Game.ONLINE_DATA).tap(400, 410);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("abcdefghijklmnopqrstuvwxyz");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted to the main looper, so the name is saved before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("abcdefghijklmnopqrstuvwxyz".substring(0, Param.ID_MAX_LENGTH), Save.loadName());
	}

	/** Back slides shop to research to the mode choice to the cover; the cover quits. */
	@Test
	public void backLeavesEachSceneThePlainWay() throws Exception {
		GameDriver driver = GameDriver.atCover().toResearch(false).tap(536, 442).until(Game.SHOP);
		for (int scene : new int[] { Game.RESEARCH, Game.ONLINE_DATA, Game.COVER }) {
			driver.back();
			assertEquals(scene, Game.TargetScene);
			// Each of the three back steps starts its slide with direction 1.
			assertEquals(1, Game.TransDirection);
			driver.until(scene);
		}
		// Back on the cover finishes the activity.
		driver.back();
		assertTrue(driver.activity.isFinishing());
	}
}

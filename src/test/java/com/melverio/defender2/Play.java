package com.melverio.defender2;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.PlayGames;
import com.melverio.server.GameServer;
import com.mobilehkcn.billingtest.BillingService;
import com.moreexchange.MoreExchange;
import com.tapjoy.Tapjoy;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): plays GameActivity from typed commands in a file, one a line:
 * "frames N", "tap X Y" (the game's coordinates, origin bottom left on 800 x 480), "back".
 * After each command it prints the scene, gold, stones, stage and what the stand-ins were asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Play {
	/**
	 * For each log name, how many of its entries have been printed.
	 */
	private final Map<String, Integer> _seen = new LinkedHashMap<>();
	/**
	 * For each name, the last value printed.
	 */
	private final Map<String, String> _shown = new LinkedHashMap<>();

	@Test
	public void play() throws Exception {
		String file = System.getProperty("play", "src/test/resources/play/example.txt");
		GameDriver driver = new GameDriver();
		print("start", driver);
		for (String line : Files.readAllLines(Paths.get(file))) {
			// Split on runs of whitespace after trimming; a blank line gives one empty word and
			// falls to default.
			String[] words = line.trim().split("\\s+");
			switch (words[0]) {
			case "frames":
				driver.frames(Integer.parseInt(words[1]));
				break;
			case "tap":
				driver.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
				break;
			case "back":
				driver.back();
				break;
			default:
				// Skips print, so a line with any other first word leaves no output.
				continue;
			}
			print(line.trim(), driver);
		}
	}

	private void print(String command, GameDriver driver) {
		// Shows "A -> B" while a scene switch is still under way.
		System.out.println("> " + command + ": scene " + GameDriver.scene() + (Game.CurrentScene != Game.TargetScene ? " -> " + GameDriver.SCENES[Game.TargetScene] : "")
				+ ", gold " + Param.gold + ", stones " + Param.stone + ", stage " + Param.stage + ", music " + Game.sound.music);
		news("sound", Game.sound.played);
		news("server", GameServer.requests);
		news("billing", BillingService.calls);
		news("games", PlayGames.calls);
		news("analytics", UMGameAgent.calls);
		news("tapjoy", Tapjoy.calls);
		news("applovin", MaxRewardedAd.calls);
		news("appsflyer", AppsFlyerLib.calls);
		news("ad", AdView.calls);
		news("moreexchange", MoreExchange.calls);
		changed("banner", AdController.adView.getVisibility() == android.view.View.VISIBLE ? "shown at " + AdController.adView.getLeft() + "," + AdController.adView.getTop() : "hidden");
		Intent started;
		// Takes every started intent off the queue, so each is printed once.
		while ((started = shadowOf(driver.activity).getNextStartedActivity()) != null) {
			System.out.println("  activity: " + started + (started.getExtras() != null ? " " + started.getExtras() : ""));
		}
		// Only once a toast has been shown; the count makes a second toast with the same text
		// print again.
		if (ShadowToast.getLatestToast() != null) {
			changed("toast", ShadowToast.getTextOfLatestToast() + " #" + ShadowToast.shownToastCount());
		}
	}

	private void changed(String name, String value) {
		// put returns the old value, null the first time, so a first value is always printed.
		if (!value.equals(_shown.put(name, value))) {
			System.out.println("  " + name + ": " + value);
		}
	}

	private void news(String name, List<?> log) {
		// Locked on the log, as entries may be added from other threads.
		synchronized (log) {
			int from = _seen.getOrDefault(name, 0);
			// Math.min covers a log cleared since the last print: from 5 with size 2 gives
			// subList(2, 2), empty, and the count then becomes 2.
			for (Object entry : log.subList(Math.min(from, log.size()), log.size())) {
				System.out.println("  " + name + ": " + entry);
			}
			_seen.put(name, log.size());
		}
	}
}

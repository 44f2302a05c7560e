// Stand-in for Google Play games services: sign-in, achievements and leaderboards kept in memory;
// sign-in always succeeds, and while signed out the other calls are logged and ignored (see README).
package com.google.android.gms.games;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlayGames {
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	public static final Set<String> unlocked = Collections.synchronizedSet(new LinkedHashSet<String>());
	public static final Set<String> revealed = Collections.synchronizedSet(new LinkedHashSet<String>());
	// The best score submitted to each leaderboard.
	public static final Map<String, Long> scores = Collections.synchronizedMap(new HashMap<String, Long>());

	private static volatile boolean _signedIn = false;

	public static boolean signIn(Activity activity) {
		calls.add("signIn");
		_signedIn = true;
		return true;
	}

	public static void signOut() {
		calls.add("signOut");
		_signedIn = false;
	}

	public static boolean isSignedIn() {
		return _signedIn;
	}

	public static void unlock(String achievementId) {
		if (!signedIn("unlock " + achievementId)) return;
		unlocked.add(achievementId);
	}

	public static void reveal(String achievementId) {
		if (!signedIn("reveal " + achievementId)) return;
		revealed.add(achievementId);
	}

	public static void submitScore(String leaderboardId, long score) {
		if (!signedIn("submitScore " + leaderboardId + " " + score)) return;
		Long best = scores.get(leaderboardId);
		if (best == null || score > best) scores.put(leaderboardId, score);
	}

	/**
	 * This only logs the call, while Play Games opens its achievements screen over the activity.
	 */
	public static void showAchievements(Activity activity) {
		signedIn("showAchievements");
	}

	public static void showLeaderboard(Activity activity, String leaderboardId) {
		signedIn("showLeaderboard " + leaderboardId);
	}

	private static boolean signedIn(String call) {
		calls.add(_signedIn ? call : call + " (ignored: signed out)");
		return _signedIn;
	}
}

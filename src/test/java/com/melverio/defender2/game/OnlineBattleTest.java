package com.melverio.defender2.game;

import com.melverio.defender2.Game;
import com.melverio.defender2.GameDriver;
import com.melverio.defender2.Param;
import com.melverio.defender2.R;
import com.melverio.defender2.Save;
import com.melverio.defender2.data.SkillData;
import com.melverio.defender2.report.RepMng;
import com.melverio.defender2.report.Report;
import com.melverio.defender2.report.SingleRep;
import com.melverio.server.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class OnlineBattleTest {
	/** The given saves (key, value, ...), an empty server, then frames until the cover. */
	private static GameDriver cover(Object... saves) throws Exception {
		GameDriver d = GameDriver.atCover(saves);
		GameServer.reset();
		return d;
	}

	/** Another device's battle at level 1: its wall at level 2 (110), struck by damage at time. */
	private static void uploadOther(GameDriver d, long time, int damage) throws InterruptedException {
		SingleRep rep = new SingleRep();
		rep.act = SingleRep.UPLOAD;
		rep.repLevel = 1;
		rep.deviceID = "other";
		rep.itemLv[SkillData.WALL] = 2;
		rep.wallRep.in(time, damage);
		RepMng.getInstance().addRep(rep);
		d.waitFor(() -> !GameServer.uploads.isEmpty());
	}

	/** Cover's start, online battle, research's continue button: the download done. */
	private static GameDriver online(GameDriver d) throws InterruptedException {
		d.toResearch(true).tap(700, 440);
		d.waitFor(() -> !Report.isLoading);
		return d;
	}

	/** Frames until the server's worker threads have done, at most 3000. */
	/** Another device's battle downloaded; the replay's wall takes its recorded strike on time. */
	@Test
	public void downloadedBattleIsReplayedWithItsWallStrike() throws Exception {
		GameDriver d = cover();
		uploadOther(d, 2000, 30);
		online(d).until(Game.MAIN_GAME);
		assertEquals(Game.MAIN_GAME, Game.CurrentScene);
		assertEquals("other", Report.getReadRep().deviceID);
		MainGame replay = Game._replayGame;
		for (int i = 0; i < 200 && replay._time < 1984; i++) d.frames(1);
		assertTrue(replay._time < 2000);
		assertEquals(110, Param.repHp);
		d.frames(1);
		assertEquals(80, Param.repHp);
		assertEquals(72, Param.repHpPercent);
	}

	/** No battle of another device: "Connection Failed", research stays. */
	@Test
	public void downloadFindingNoBattleStaysOnResearch() throws Exception {
		GameDriver d = cover();
		online(d).frames(30);
		assertEquals(Game.RESEARCH, Game.TargetScene);
		assertFalse(Report.isSuccess);
		assertTrue(GameServer.requests.toString(), GameServer.requests.toString().contains("act=download&level=1"));
	}

	/** The opponent's wall falls first: a win saved, btLevel + 1, the battle uploaded at level 1. */
	@Test
	public void opponentsWallFallingFirstWins() throws Exception {
		GameDriver d = cover();
		uploadOther(d, 1000, 110);
		online(d).until(Game.MAIN_GAME);
		d.until(Game.STATS, 200);
		assertTrue(Param.isWin);
		assertEquals(1, Save.loadData(Save.WIN));
		assertEquals(2, Save.loadData(Save.BTL_LEVEL));
		assertEquals(1, Save.loadData(Save.STAGE)); // the story stage stays
		d.waitFor(() -> GameServer.uploads.size() == 2);
		JSONObject upload = new JSONObject(GameServer.uploads.get(1));
		assertEquals(1, upload.getInt("repLevel"));
		assertEquals(Save.loadDeviceID(), upload.getString("deviceID"));
	}

	/** The own wall falls first: a loss saved; stats' report button reports the opponent once. */
	@Test
	public void ownWallFallingIsALossAndTheOpponentCanBeReported() throws Exception {
		GameDriver d = cover();
		uploadOther(d, 600000, 1);
		online(d).until(Game.MAIN_GAME);
		d.until(Game.STATS, 4000);
		assertFalse(Param.isWin);
		assertEquals(1, Save.loadData(Save.LOSE));
		assertEquals(1, Save.loadData(Save.BTL_LEVEL));
		d.tap(690, 50);
		d.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(Param.battleId, GameServer.reported.get(0));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.report_cheater), ShadowToast.getTextOfLatestToast());
		d.tap(690, 50).until(Game.ONLINE_DATA);
		assertEquals(1, GameServer.reported.size());
		assertEquals(Game.ONLINE_DATA, Game.CurrentScene);
	}

	/** A story battle's end uploads it with the recorded arrow and monster deaths. */
	@Test
	public void storyBattleEndUploadsTheRecordedActions() throws Exception {
		GameDriver d = cover(Save.SKILL_LEVEL + SkillData.TOWER, 2, Save.SKILL_LEVEL + SkillData.TOWER_ATK, 10);
		d.toResearch(false).tap(700, 440).until(Game.MAIN_GAME);
		d.tap(700, 300);
		d.until(Game.STATS, 3000);
		d.waitFor(() -> !GameServer.uploads.isEmpty());
		JSONObject upload = new JSONObject(GameServer.uploads.get(0));
		assertEquals(1, upload.getJSONObject("arrow").getJSONArray("time").length());
		assertEquals(5, upload.getJSONObject("monster").getJSONArray("time").length());
	}
}

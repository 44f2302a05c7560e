package com.melverio.defender2.game;

import com.google.android.gms.games.PlayGames;
import com.melverio.defender2.Game;
import com.melverio.defender2.GameDriver;
import com.melverio.defender2.Param;
import com.melverio.defender2.Save;
import com.melverio.defender2.Sounds;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.data.SkillData;
import com.melverio.defender2.report.Report;
import com.melverio.defender2.report.WallRep;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class BattleTest {
	/** Cover's start, story, research's continue button: the battle. */
	private static GameDriver story(GameDriver d) {
		return d.toResearch(false).tap(700, 440).until(Game.MAIN_GAME);
	}

	private static MainGame.Monster firstOnScreen() {
		for (MainGame.Monster m : Game._mainGame._monsters) {
			if (m.life > 0 && m.x < 780) return m;
		}
		return null;
	}

	/** Taps just ahead of the first monster on screen: the arrow meets it. */
	private static MainGame.Monster shootFirst(GameDriver d) {
		MainGame.Monster m = firstOnScreen();
		if (m != null) d.tap(m.x - (m.x - Param.BOW_X) / 20, m.y);
		return m;
	}

	/** Stage 1 won by tapping at the monsters; gold, kills, stage + 1 saved; stats, then research. */
	@Test
	public void storyStageWonByTaps() throws Exception {
		GameDriver d = story(GameDriver.atCover());
		assertTrue(Game.sound.music.contains(Sounds.BATTLE_BGM));
		for (int i = 0; i < 100 && Game.CurrentScene == Game.MAIN_GAME; i++) {
			shootFirst(d);
			d.frames(36);
		}
		d.until(Game.STATS, 200);
		assertEquals(Game.STATS, Game.CurrentScene);
		assertTrue(Param.isWin);
		assertEquals(5, Param.kills);
		assertEquals(2, Save.loadData(Save.STAGE));
		assertEquals(125, Save.loadData(Save.GOLD));
		assertEquals(5, Save.loadData(Save.KILLS));
		assertTrue(UMGameAgent.calls.contains("finishLevel 1"));
		d.tap(400, 240).until(Game.RESEARCH);
		assertEquals(Game.RESEARCH, Game.CurrentScene);
	}

	/** Nobody shoots, the wall falls: a loss, each strike recorded, no stage + 1. */
	@Test
	public void wallFallsLosesAndRecordsEachStrike() throws Exception {
		GameDriver d = story(GameDriver.atCover());
		d.until(Game.STATS, 3000);
		assertFalse(Param.isWin);
		assertEquals(1, Save.loadData(Save.STAGE));
		WallRep rep = Report.getRecRep().wallRep;
		int damage = 0;
		for (int i = 0; i < rep.getLength(); i++) {
			damage += rep.getDamagelist()[i];
			assertTrue(rep.getTimelist()[i] * 10 <= Param.time);
		}
		assertEquals(SkillData.getValue(SkillData.WALL), damage);
		assertTrue(UMGameAgent.calls.contains("failLevel 1"));
	}

	/** The leave button retries: at stage 1 a new battle with new seeds, the gold kept. */
	@Test
	public void leaveButtonRetriesWithANewBattle() throws Exception {
		GameDriver d = story(GameDriver.atCover());
		d.frames(200);
		MainGame game = Game._mainGame;
		long seed = Param.randomSeed1;
		Param.gold += 7;
		assertFalse(game._monsters.isEmpty());
		d.tap(750, 24);
		assertEquals(Game.MAIN_GAME, Game.TargetScene);
		assertTrue(game._monsters.isEmpty());
		assertTrue(game._time < 100);
		assertEquals(SkillData.getValue(SkillData.WALL), game._wallLife);
		assertNotEquals(seed, Param.randomSeed1);
		assertEquals(107, Save.loadData(Save.GOLD));
	}

	/** Kills of a stage won by the towers reach 100: the tier goes to Google Play games. */
	@Test
	public void killTierReachedIsPushedAfterSignIn() throws Exception {
		PlayGames.signOut();
		PlayGames.unlocked.clear();
		GameDriver d = GameDriver.atCover(Save.KILLS, 99, Save.SKILL_LEVEL + SkillData.TOWER, 2, Save.SKILL_LEVEL + SkillData.TOWER_ATK, 10);
		d.tap(50, 435);
		assertTrue(PlayGames.isSignedIn());
		story(d);
		d.until(Game.STATS, 3000);
		d.frames(5);
		assertEquals(104, Save.loadData(Save.KILLS));
		assertTrue(PlayGames.unlocked.contains("Monster Slayer I"));
	}

	/** A fatal blow at 100 percent doubles the arrow; at level 0 it never does. */
	@Test
	public void fatalBlowDoublesTheArrow() throws Exception {
		GameDriver d = story(GameDriver.atCover());
		int damage = SkillData.getValue(SkillData.STR);
		for (int level : new int[] { 0, 39 }) {
			ItemParam.setLevel(SkillData.FATAL_BLOW, level);
			d.tap(750, 24);
			MainGame.Monster m = null;
			while (m == null) m = shootFirst(d.frames(1));
			d.frames(60);
			assertEquals(40 - damage * (level == 0 ? 1 : 2), m.life, 0.01);
		}
	}

	/** A spell costs its mana and is counted; without the mana it is not cast. */
	@Test
	public void fireCostsManaAndCountsCasts() throws Exception {
		GameDriver d = story(GameDriver.atCover());
		MainGame game = Game._mainGame;
		int casts = Param.castFire;
		for (int i = 0; i < 4; i++) d.tap(58, 48);
		assertEquals(casts + 3, Param.castFire);
		assertEquals(SkillData.getValue(SkillData.MANA_BASIC) - 90, game._mana, 1);
	}
}

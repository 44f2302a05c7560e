/*
 * Runs the game's startup under Robolectric on a landscape 800x480 mdpi screen and checks that
 * values saved beforehand reach the game state by the cover, along with the cover music.
 */
package com.melverio.defender2;

import com.melverio.defender2.data.ItemParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest {
	/** The game starts on LOADING, loads the save, then the cover slides in with its music. */
	@Test
	public void startsOnLoadingAndReachesTheCoverWithItsMusic() throws Exception {
		Save.init(org.robolectric.RuntimeEnvironment.getApplication());
		// These are saved before the GameDriver starts the game, so loading has stage 4 and level
		// 3 of skill slot 7 to read.
		Save.saveData(Save.STAGE, 4);
		Save.saveData(Save.SKILL_LEVEL + 7, 3);
		GameDriver driver = new GameDriver();
		assertEquals(Game.LOADING, Game.CurrentScene);
		driver.until(Game.COVER);
		assertEquals(Game.COVER, Game.CurrentScene);
		assertEquals(4, Param.stage);
		assertEquals(3, ItemParam.getLevel(7));
		assertTrue(Game.sound.music.contains(Sounds.COVER_BGM));
	}
}

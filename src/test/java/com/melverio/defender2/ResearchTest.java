package com.melverio.defender2;

import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.data.MagicData;
import com.melverio.defender2.data.SkillData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ResearchTest {
	private static final String SLOT = Save.EQUIPED_MAGIC;

	private GameDriver toResearch(int gold, int help) throws Exception {
		return GameDriver.atCover(Save.GOLD, gold, Save.HELP, help).toResearch(false);
	}

	/** Cover, story, research; the help takes the first tap, then strength is bought for gold. */
	@Test
	public void buysALevelForGoldAfterTheHelpIsClosed() throws Exception {
		GameDriver driver = toResearch(1000, 0);
		driver.tap(210, 60); // buy, taken by the help
		assertEquals(1, Save.loadData(Save.HELP));
		assertEquals(1000, Param.gold);
		driver.tap(196, 360).tap(210, 60); // strength (level 1), buy: 50 * 2 gold
		assertEquals(2, Save.loadData(Save.SKILL_LEVEL + SkillData.STR));
		assertEquals(900, Save.loadData(Save.GOLD));
		assertEquals(900, Param.gold);
		assertEquals(100, Save.loadData(Save.COST_COIN));
		assertEquals(20 + 2 * 4, SkillData.getValue(SkillData.STR));
	}

	/** Too little gold changes nothing; a spell bought for stones and an owned bow are equipped. */
	@Test
	public void tooLittleMoneyChangesNothingAndTheEquipmentIsSaved() throws Exception {
		GameDriver driver = toResearch(99, 1);
		driver.tap(210, 60); // strength costs 100
		assertEquals(99, Save.loadData(Save.GOLD));
		assertEquals(1, ItemParam.getLevel(SkillData.STR));
		assertEquals(0, Save.loadData(Save.COST_COIN));

		driver.tap(60, 275).tap(424, 360).tap(700, 153); // magic tab, ice (not learned), slot 1
		assertEquals(-1, Save.loadData(SLOT + 1));
		driver.tap(210, 60).tap(355, 60); // buy for 3 stones, equip: first empty slot
		assertEquals(2, Save.loadData(Save.STONE));
		assertEquals(3, Save.loadData(Save.COST_STONE));
		assertEquals(MagicData.ICE, Save.loadData(SLOT + 1));
		driver.tap(700, 238); // onto fire's slot 0: ice leaves slot 1
		assertEquals(MagicData.ICE, Save.loadData(SLOT + 0));
		assertEquals(-1, Save.loadData(SLOT + 1));

		driver.tap(60, 127).tap(538, 360).tap(700, 340); // bow tab, bow 3 (owned), bow slot
		assertEquals(3, Save.loadData(Save.EQUIPED_BOW));
	}
}

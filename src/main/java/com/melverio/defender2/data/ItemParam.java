package com.melverio.defender2.data;

import com.melverio.defender2.Save;

/**
 * The levels of the 28 items (the skills of SkillData, then the spells), kept in the save under
 * "skillLevel" + id.
 */
public class ItemParam {
	public static final int ITEM_NUM = 28;

	private static int[] _levels = new int[ITEM_NUM];

	public static void loadLevel() {
		for (int i = 0; i < ITEM_NUM; i++) {
			_levels[i] = Save.loadData(Save.SKILL_LEVEL + i);
		}
	}

	public static int getLevel(int id) {
		return _levels[id];
	}

	public static void setLevel(int id, int level) {
		_levels[id] = level;
		Save.saveData(Save.SKILL_LEVEL + id, level);
	}
}

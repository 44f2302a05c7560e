/*
 * Turns the stored level of a skill into its numeric effect. getValue reads the level from
 * ItemParam and adds an optional offset. For most skills it then applies base plus level times
 * step, taken from the first two slots of that skill's array. A few skills use a zero-level rule,
 * a lookup table or slower growth past a cap, and unknown types yield -1.
 */
package com.melverio.defender2.data;

public class SkillData {

	public final static int WALL = 0;
	public final static int RIVER = 1;
	public final static int RIVER_ATK = 2;
	public final static int RIVER_SLOW = 3;
	public final static int TOWER = 4;
	public final static int TOWER_ATK = 5;
	public final static int TOWER_SPU = 6;

	public final static int STR = 7;

	public final static int AGI = 8;

	public final static int POWER_SHOT = 9;
	public final static int FATAL_BLOW = 10;

	public final static int MULTI_ARROW = 11;
	public final static int SENIOR_HUNTER = 12;
	public final static int POISON_ARROW = 13;
	public final static int MANA_BASIC = 14;

	private static int[] wallValue = { 90, 10, 0, 21 };
	private static int[] riverValue = { 0, 1, 0, 3 };
	private static int[] riverAtkValue = { 20, 5, 0, 30 };
	private static int[] riverSlowValue = { 10, 2, 0, 10 };

	private static int[] towerValue = { 0, 1, 0, 2 };
	private static int[] towerAtkValue = { 40, 5, 0, 30 };
	private static int[] towerSplValue = { 5, 5, 0, 10 };

	private static int[] strValue = { 20, 4, 0, 90 };
	private static int[] agiValue = { 15, 2, 0, 30 };

	private static int[] psValue = { 3, 5, 0, 0 };
	private static int[] fbValue = { 5, 5, 0, 0 };
	private static int[] maValue = { 55, 60, 65, 70, 50, 55, 60, 65, 50, 60, 65, 70, 60, 65, 70, 75 };
	private static int[] shValue = { 0, 5, 0, 20 };
	private static int[] paValue = { 0, 5, 0, 10 };
	private static int[] manaValue = { 80, 20, 0, 11 };

	public static int getValue(int type) {
		return getValue(type, 0);
	}

	/**
	 * addLevel is added to the stored level, so 0 gives the current value and 1 the value one
	 * level higher. Example for WALL at stored level 2: 90 + (2 + 0) * 10 = 110.
	 */
	public static int getValue(int type, int addLevel) {
		int value = 0;
		switch (type) {
		case WALL:
			value = wallValue[0] + (ItemParam.getLevel(type) + addLevel) * wallValue[1];
			break;
		case RIVER:
			value = riverValue[0] + (ItemParam.getLevel(type) + addLevel) * riverValue[1];
			break;
		case RIVER_ATK:
			value = riverAtkValue[0] + (ItemParam.getLevel(type) + addLevel) * riverAtkValue[1];
			break;
		case RIVER_SLOW:
			// Level 0 gives 0 rather than the base 10; level 3 gives 10 + 3 * 2 = 16.
			value = ((ItemParam.getLevel(type) + addLevel) == 0 ? 0 : riverSlowValue[0] + (ItemParam.getLevel(type) + addLevel) * riverSlowValue[1]);
			break;
		case TOWER:
			value = towerValue[0] + (ItemParam.getLevel(type) + addLevel) * towerValue[1];
			break;
		case TOWER_ATK:
			value = towerAtkValue[0] + (ItemParam.getLevel(type) + addLevel) * towerAtkValue[1];
			break;
		case TOWER_SPU:
			// As with river slow, level 0 gives 0; level 2 gives 5 + 2 * 5 = 15.
			value = ((ItemParam.getLevel(type) + addLevel) == 0 ? 0 : towerSplValue[0] + (ItemParam.getLevel(type) + addLevel) * towerSplValue[1]);
			break;
		case STR:
			value = strValue[0] + (ItemParam.getLevel(type) + addLevel) * strValue[1];
			break;
		case AGI:
			value = agiValue[0] + (ItemParam.getLevel(type) + addLevel) * agiValue[1];
			break;
		case POWER_SHOT:
			value = psValue[0] + (ItemParam.getLevel(type) + addLevel) * psValue[1];
			break;
		case FATAL_BLOW:
			// level is declared here but its scope is the whole switch block, so the MULTI_ARROW
			// and MANA_BASIC cases reuse it. Past 14, growth drops to one per level: level 14
			// gives 5 + 5 * 14 = 75 and level 15 gives 76, with no jump.
			int level = ItemParam.getLevel(type) + addLevel;
			if (level == 0)
				value = 0;
			else if (level > 14)
				value = 75 + level - 14;
			else
				value = fbValue[0] + fbValue[1] * level;
			break;
		case MULTI_ARROW:
			// Level 0 gives 100, and levels 1 to 16 read maValue at level - 1. Beyond the table
			// the value grows by 2 from 75, so level 17 gives 77.
			if ((ItemParam.getLevel(type) + addLevel) == 0)
				value = 100;
			else if ((ItemParam.getLevel(type) + addLevel) > maValue.length) {
				level = (ItemParam.getLevel(type) + addLevel) - maValue.length;
				value = 75 + level * 2;
			} else
				value = maValue[(ItemParam.getLevel(type) + addLevel) - 1];
			break;
		case SENIOR_HUNTER:
			value = shValue[0] + (ItemParam.getLevel(type) + addLevel) * shValue[1];
			break;
		case POISON_ARROW:
			value = paValue[0] + (ItemParam.getLevel(type) + addLevel) * paValue[1];
			break;
		case MANA_BASIC:
			level = ItemParam.getLevel(type) + addLevel;
			value = manaValue[0] + manaValue[1] * level;
			// growth halves above level 11
			if (level > 11) {
				// Example at level 13: 80 + 20 * 13 = 340, minus 2 * 20 / 2 = 20, giving 320, so
				// each level above 11 adds 10 instead of 20.
				value = value - (level - 11) * manaValue[1] / 2;
			}
			break;
		default:
			value = -1;
			break;
		}

		return value;
	}

}

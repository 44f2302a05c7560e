package com.melverio.defender2.data;

import com.melverio.defender2.GLTextures;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleType;

/**
 * The spells: fire and light hurt every monster on the field, ice slows them all. Each is an item
 * (ITEM_BASE + spell) whose level sets its effect; level 0 is not learned yet.
 */
public class MagicData {
	public static final int FIRE = 0;
	public static final int ICE = 1;
	public static final int LIGHT = 2;
	public static final int MAGIC_NUM = 3;
	public static final int ITEM_BASE = 15;

	private static final int[] MANA = { 30, 40, 60 };
	/** Base and step a level: damage for fire and light, slowing time in ms for ice. */
	private static final int[][] EFFECT = { { 40, 20 }, { 1500, 500 }, { 80, 40 } };

	private static Bitmap[] _icons;

	public static void init(GLTextures textures) {
		_icons = new Bitmap[MAGIC_NUM];
		for (int i = 0; i < MAGIC_NUM; i++) {
			_icons[i] = new Bitmap(textures, 810 + i, ScaleType.KeepRatio);
		}
	}

	public static Bitmap getIcon(int magic) {
		return _icons[magic];
	}

	public static int getItemID(int magic) {
		return ITEM_BASE + magic;
	}

	public static int getMana(int magic) {
		return MANA[magic];
	}

	/** The effect at the spell's level plus addLevel; 0 while that level is 0. */
	public static int getValue(int magic, int addLevel) {
		int level = ItemParam.getLevel(getItemID(magic)) + addLevel;
		return level == 0 ? 0 : EFFECT[magic][0] + level * EFFECT[magic][1];
	}
}

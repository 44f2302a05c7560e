package com.melverio.defender2.onlinedata;

import com.melverio.defender2.GLTextures;
import com.melverio.defender2.Param;
import com.melverio.defender2.Save;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleType;

/**
 * The amounts the achievements count (types 0 gold, 1 stones, 2 kills, 3 stage, 4 wins, 5 fire,
 * 6 ice, 7 light casts) and the three tiers of each.
 */
public class AchvData {
	/** For each type the amounts that reach tiers 1, 2 and 3. */
	private static final int[][] TIERS = { { 1000, 10000, 100000 }, { 20, 100, 500 }, { 100, 1000, 10000 },
			{ 5, 20, 50 }, { 1, 10, 50 }, { 10, 100, 1000 }, { 10, 100, 1000 }, { 10, 100, 1000 } };

	/** The images of tiers 1, 2 and 3. */
	public static Bitmap[] logos;

	public static void initLogo(GLTextures textures) {
		logos = new Bitmap[3];
		for (int i = 0; i < 3; i++) {
			logos[i] = new Bitmap(textures, 820 + i, ScaleType.KeepRatio);
		}
	}

	/** How many tiers of the type the amount reaches, 0..3. */
	public static int getLevel(int type, int amount) {
		int level = 0;
		while (level < 3 && amount >= TIERS[type][level]) {
			level++;
		}
		return level;
	}

	public static int getCurAmount(int type) {
		switch (type) {
		case 0:
			return Param.gold;
		case 1:
			return Param.stone;
		case 2:
			return Param.totalKills;
		case 3:
			return Param.stage;
		case 4:
			return Param.win;
		case 5:
			return Param.castFire;
		case 6:
			return Param.castIce;
		default:
			return Param.castLight;
		}
	}

	/** Saves the counts only the achievements keep: kills and casts. */
	public static void saveAchvData() {
		Save.saveData(Save.KILLS, Param.totalKills);
		Save.saveData(Save.FIRE_CAST, Param.castFire);
		Save.saveData(Save.ICE_CAST, Param.castIce);
		Save.saveData(Save.LIGHT_CAST, Param.castLight);
	}
}

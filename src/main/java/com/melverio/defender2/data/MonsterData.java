/*
 * Per-kind tables indexed by BIRD, ORC and GIANT; init must run before getImage, which reads a
 * null array until then.
 */
package com.melverio.defender2.data;

import com.melverio.defender2.GLTextures;
import com.melverio.game.opengl.BitmapSeriesDiff;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

/**
 * The monster kinds: life, walking speed (designed pixels a second), damage of one strike on the
 * wall, gold for a kill, and their walking frames.
 */
public class MonsterData {
	public static final int BIRD = 0;
	public static final int ORC = 1;
	public static final int GIANT = 2;
	public static final int KIND_NUM = 3;

	/**
	 * Parallel by kind: index 1 is the orc, with 100 life, speed 60, 2 damage a strike and 12
	 * gold.
	 */
	private static final int[] LIFE = { 40, 100, 300 };
	private static final int[] SPEED = { 90, 60, 35 };
	private static final int[] DAMAGE = { 1, 2, 5 };
	private static final int[] GOLD = { 5, 12, 30 };

	private static BitmapSeriesDiff[] _images;

	public static void init(GLTextures textures) {
		// Frame ids in kind order, so ids[i] animates kind i.
		int[][] ids = { MonsterImgID.BOXING_BIRD, MonsterImgID.ORC, MonsterImgID.GIANT };
		_images = new BitmapSeriesDiff[KIND_NUM];
		for (int i = 0; i < KIND_NUM; i++) {
			_images[i] = new BitmapSeriesDiff(textures, ids[i], ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
		}
	}

	public static BitmapSeriesDiff getImage(int kind) {
		return _images[kind];
	}

	public static int getLife(int kind) {
		return LIFE[kind];
	}

	public static int getSpeed(int kind) {
		return SPEED[kind];
	}

	public static int getDamage(int kind) {
		return DAMAGE[kind];
	}

	public static int getGold(int kind) {
		return GOLD[kind];
	}
}

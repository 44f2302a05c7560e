package com.melverio.defender2.data;

import com.melverio.defender2.GLTextures;
import com.melverio.defender2.Save;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleType;

/**
 * The bows. Bows 0..9 are owned from the start (the save's "bowGet" + id defaults to 1), 10..18
 * are bought with gold, 19..27 with stones, and 28 comes only with the super pack. A bow adds its
 * percent to the arrow's damage.
 */
public class BowData {
	public static final int BOW_NUM = 29;
	public static final int PACK_BOW = 28;

	private static Bitmap[] _images;

	public static void init(GLTextures textures) {
		Bitmap owned = new Bitmap(textures, 800, ScaleType.KeepRatio);
		Bitmap bought = new Bitmap(textures, 801, ScaleType.KeepRatio);
		Bitmap pack = new Bitmap(textures, 802, ScaleType.KeepRatio);
		_images = new Bitmap[BOW_NUM];
		for (int i = 0; i < BOW_NUM; i++) {
			_images[i] = i == PACK_BOW ? pack : i < 10 ? owned : bought;
		}
	}

	public static Bitmap getImage(int bow) {
		return _images[bow];
	}

	/** Percent added to the arrow's damage: 5 a bow, 200 for the pack's. */
	public static int getAtkAdd(int bow) {
		return bow == PACK_BOW ? 200 : bow * 5;
	}

	public static boolean isStonePrice(int bow) {
		return bow >= 19;
	}

	/** Gold for bows 10..18, stones for 19..27; 0 for those that can't be bought. */
	public static int getPrice(int bow) {
		if (bow < 10 || bow == PACK_BOW) {
			return 0;
		}
		return isStonePrice(bow) ? (bow - 16) * 5 : (bow - 8) * 1000;
	}

	public static boolean isOwned(int bow) {
		return Save.loadData(Save.BOW_GET + bow) != 0;
	}

	public static void setOwned(int bow) {
		Save.saveData(Save.BOW_GET + bow, 1);
	}
}

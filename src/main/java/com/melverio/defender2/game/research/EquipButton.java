package com.melverio.defender2.game.research;

import com.melverio.defender2.GLTextures;
import com.melverio.game.opengl.Bitmap;

/**
 * The images of the equip slots: one for the bow, one for each of the three magic slots.
 */
public class EquipButton {
	public static Bitmap bowSlot;
	public static Bitmap magicSlot;

	public static void init(GLTextures textures) {
		bowSlot = new Bitmap(textures, 751);
		magicSlot = new Bitmap(textures, 752);
	}
}

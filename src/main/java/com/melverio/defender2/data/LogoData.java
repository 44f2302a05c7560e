package com.melverio.defender2.data;

import com.melverio.defender2.GLTextures;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleType;

/**
 * The game's logo, shown by the loading screen.
 */
public class LogoData {
	public static Bitmap logo;

	public static void init(GLTextures textures) {
		logo = new Bitmap(textures, 700, ScaleType.FitScreen);
	}
}

package com.melverio.defender2.game.research;

import com.melverio.defender2.GLTextures;

public class EquipButton {
	public static void init(GLTextures textures) {
	}
}

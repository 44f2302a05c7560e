package com.melverio.defender2.sprite;

import com.melverio.defender2.GLTextures;

public class CriticalEffect {
	public static void init(GLTextures textures) {
	}
}

package com.melverio.defender2.data;

import com.melverio.defender2.GLTextures;

public class MagicData {
	public static void init(GLTextures textures) {
	}
}

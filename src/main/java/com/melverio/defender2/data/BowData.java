package com.melverio.defender2.data;

import com.melverio.defender2.GLTextures;

public class BowData {
	public static void init(GLTextures textures) {
	}
}

package com.melverio.defender2.onlinedata;

import com.melverio.defender2.GLTextures;

public class AchvData {
	public static void initLogo(GLTextures textures) {
	}

	public static int getLevel(int type, int amount) {
		return 0;
	}

	public static int getCurAmount(int type) {
		return 0;
	}

	public static void saveAchvData() {
	}
}

package com.melverio.defender2.game.research;

import android.view.MotionEvent;

import com.melverio.defender2.GLTextures;
import com.melverio.defender2.game.Research;

import javax.microedition.khronos.opengles.GL10;

public class EquipZone {
	public EquipZone(GLTextures textures, Research research) {
	}

	public void reset() {
	}

	public void draw(GL10 gl) {
	}

	public boolean touch(MotionEvent ev, float X1, float Y1, float X2, float Y2) {
		return false;
	}
}

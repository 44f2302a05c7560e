package com.melverio.defender2.game.research;

import android.view.MotionEvent;

import com.melverio.defender2.GLTextures;

import javax.microedition.khronos.opengles.GL10;

public class ItemZone {
	public ItemZone(GLTextures textures, EquipZone equipZone) {
	}

	public void reset() {
	}

	public void draw(GL10 gl) {
	}

	public boolean touch(MotionEvent ev, float X1, float Y1, float X2, float Y2) {
		return true;
	}

	public void update() {
	}

	public void setItemType(int type) {
	}

	public void getPackFinalFantasyBow() {
	}
}

package com.melverio.defender2.game;

import android.view.MotionEvent;

import com.melverio.defender2.GLTextures;
import com.melverio.defender2.sprite.Scene;

import javax.microedition.khronos.opengles.GL10;

public class Stats extends Scene {
	public Stats(GLTextures textures) {
	}

	public void reset() {
	}

	/** Goes on from the result: story to research, online to the mode choice. */
	public static void next() {
	}

	@Override
	public boolean touch(MotionEvent ev, float X1, float Y1, float X2, float Y2) {
		return false;
	}

	@Override
	public void draw(GL10 gl) {
	}

	@Override
	public void update() {
	}
}

package com.melverio.defender2.game;

import android.content.Context;
import android.view.MotionEvent;

import com.melverio.defender2.GLTextures;
import com.melverio.defender2.sprite.Scene;

import javax.microedition.khronos.opengles.GL10;

public class OnlineData extends Scene {
	public OnlineData(Context context, GLTextures textures, MainGame mainGame) {
	}

	public void reset() {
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

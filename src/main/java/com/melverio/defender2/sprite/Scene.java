package com.melverio.defender2.sprite;

import android.view.MotionEvent;

import com.melverio.defender2.Param;
import com.melverio.game.opengl.scale.ScaleFactory;

import javax.microedition.khronos.opengles.GL10;

/**
 * A screen of the game. Positions are given on the designed 800 x 480 screen and turned into
 * screen lengths by getX, getY and getXY (the last keeps the ratio). sceneX shifts the whole
 * scene while it slides in or out.
 */
public abstract class Scene {
	public static float screenWidth;

	public float sceneX;

	public static void sceneInit() {
		screenWidth = getX(Param.DESIGNED_SCREEN_WIDTH);
	}

	public static float getX(float x) {
		return ScaleFactory.COORD_MAPPER.genGameLengthX(x);
	}

	public static float getY(float y) {
		return ScaleFactory.COORD_MAPPER.genGameLengthY(y);
	}

	public static float getXY(float length) {
		return ScaleFactory.COORD_MAPPER.genGameLength(length);
	}

	public void SceneDraw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(sceneX, 0, 0);
		draw(gl);
		gl.glPopMatrix();
	}

	public abstract boolean touch(MotionEvent ev, float X1, float Y1, float X2, float Y2);

	public abstract void draw(GL10 gl);

	public abstract void update();
}

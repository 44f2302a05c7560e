package com.melverio.defender2.sprite;

import com.melverio.defender2.Game;

import javax.microedition.khronos.opengles.GL10;

/**
 * Moves what is drawn between draw and drawCancel: a shake that fades out over its time.
 */
public class GLCamera {
	private float _shakeTime;
	private float _offsetX;
	private float _offsetY;

	public void shake(float millis) {
		_shakeTime = millis;
	}

	public void update() {
		if (_shakeTime > 0) {
			_shakeTime -= Game.getLastSpanTime();
			float power = Math.max(_shakeTime, 0) / 50f;
			_offsetX = (Game.random.nextFloat() - 0.5f) * power;
			_offsetY = (Game.random.nextFloat() - 0.5f) * power;
		} else {
			_offsetX = 0;
			_offsetY = 0;
		}
	}

	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(Scene.getX(_offsetX), Scene.getY(_offsetY), 0);
	}

	public void drawCancel(GL10 gl) {
		gl.glPopMatrix();
	}
}

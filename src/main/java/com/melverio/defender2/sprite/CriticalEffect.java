package com.melverio.defender2.sprite;

import com.melverio.defender2.GLTextures;
import com.melverio.defender2.Game;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

/**
 * The word shown over a monster hit by a fatal blow: it rises and fades out over SHOW_TIME.
 */
public class CriticalEffect {
	private static final int SHOW_TIME = 600;
	private static Bitmap _img;

	private float _x;
	private float _y;
	private long _time;

	public static void init(GLTextures textures) {
		_img = new Bitmap(textures, 730, ScaleType.KeepRatio);
	}

	/** At a point of the designed screen. */
	public CriticalEffect(float x, float y) {
		_x = x;
		_y = y;
	}

	/** False once it has been shown its time. */
	public boolean update() {
		_time += Game.getLastSpanTime();
		return _time < SHOW_TIME;
	}

	public void draw(GL10 gl) {
		float alpha = 1 - (float) _time / SHOW_TIME;
		gl.glPushMatrix();
		gl.glTranslatef(Scene.getX(_x) - _img.getWidth() / 2, Scene.getY(_y + 30 + _time / 20f), 0);
		gl.glColor4f(alpha, alpha, alpha, alpha);
		_img.draw(gl);
		gl.glColor4f(1, 1, 1, 1);
		gl.glPopMatrix();
	}
}

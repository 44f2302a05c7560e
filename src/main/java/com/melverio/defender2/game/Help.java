package com.melverio.defender2.game;

import android.os.Handler;
import android.view.MotionEvent;

import com.melverio.defender2.GLTextures;
import com.melverio.defender2.Save;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.Bitmap;

import javax.microedition.khronos.opengles.GL10;

/**
 * The help picture over research, shown until it is tapped once; the save's "help" becomes 1 then.
 */
public class Help {
	private static Bitmap _pic;

	public static void init(GLTextures textures, Handler handler) {
		_pic = new Bitmap(textures, 750);
	}

	public static void draw(GL10 gl) {
		if (Save.loadData(Save.HELP) == 0) {
			gl.glPushMatrix();
			gl.glTranslatef(Scene.getX(150), Scene.getY(90), 0);
			_pic.draw(gl);
			gl.glPopMatrix();
		}
	}

	/** While the help shows it takes every touch, and a touch-down closes it for good. */
	public static boolean touch(MotionEvent ev, float X, float Y) {
		if (Save.loadData(Save.HELP) != 0) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			Save.saveData(Save.HELP, 1);
		}
		return true;
	}
}

package com.melverio.defender2.game;

import android.os.Handler;
import android.view.MotionEvent;

import com.melverio.defender2.GLTextures;

import javax.microedition.khronos.opengles.GL10;

public class Help {
	public static void init(GLTextures textures, Handler handler) {
	}

	public static void draw(GL10 gl) {
	}

	public static boolean touch(MotionEvent ev, float X, float Y) {
		return false;
	}
}

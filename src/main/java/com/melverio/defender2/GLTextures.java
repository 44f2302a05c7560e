package com.melverio.defender2;

import android.content.Context;

import com.melverio.game.opengl.AbstractGLTextures;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * Turns a texture id into its image: R.drawable ids are resources, and the game's numbered
 * textures (131, 463, ...) are assets/textures/<id>.png.
 */
public class GLTextures extends AbstractGLTextures {
	private final Context _context;

	public GLTextures(Context context) {
		_context = context;
	}

	@Override
	protected InputStream openImage(int id) throws IOException {
		if ((id >>> 24) == 0x7f) {
			return _context.getResources().openRawResource(id);
		}
		return _context.getAssets().open("textures/" + id + ".png");
	}

	/** Loads every texture again, as after the GL context was made anew. */
	public void resetTexturesLoad(GL10 gl) {
		loadAll(gl);
	}
}

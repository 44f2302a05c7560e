// Stand-in for the maker's game engine (see README): reads each texture's real size and gives it a
// GL name; the pixels are not uploaded (no GL context exists here).
package com.melverio.game.opengl;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class AbstractGLTextures {
	private final Map<Integer, int[]> _sizes = new HashMap<Integer, int[]>();
	private final Map<Integer, Integer> _names = new HashMap<Integer, Integer>();

	/** Opens the image of a texture id. */
	protected abstract InputStream openImage(int id) throws IOException;

	/** Width and height of the image in pixels. */
	public synchronized int[] getSize(int id) {
		int[] size = _sizes.get(id);
		if (size == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			try (InputStream in = openImage(id)) {
				BitmapFactory.decodeStream(in, null, options);
			} catch (IOException e) {
				throw new IllegalArgumentException("no image for texture " + id, e);
			}
			size = new int[] { options.outWidth, options.outHeight };
			_sizes.put(id, size);
		}
		return size;
	}

	/** Gives every texture read so far a new GL name, as after a lost context. */
	public synchronized void loadAll(GL10 gl) {
		for (Integer id : _sizes.keySet()) {
			int[] name = new int[1];
			gl.glGenTextures(1, name, 0);
			_names.put(id, name[0]);
		}
	}

	public synchronized int getName(int id) {
		Integer name = _names.get(id);
		return name == null ? 0 : name;
	}

	public synchronized int count() {
		return _sizes.size();
	}
}

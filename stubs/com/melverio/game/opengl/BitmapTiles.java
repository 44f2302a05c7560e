// Stand-in for the maker's game engine (see README): an image cut into equal tiles side by side,
// drawn as the digits of a number.
package com.melverio.game.opengl;

import javax.microedition.khronos.opengles.GL10;

public class BitmapTiles {
	private final Bitmap _image;
	private final int _tiles;
	private String _digits = "0";

	public BitmapTiles(AbstractGLTextures textures, int id, int tiles) {
		_image = new Bitmap(textures, id);
		_tiles = tiles;
	}

	public void setNumber(int number) {
		_digits = Integer.toString(number);
	}

	public void draw(GL10 gl) {
		float tileWidth = _image.getWidth() / _tiles;
		gl.glPushMatrix();
		for (int i = 0; i < _digits.length(); i++) {
			int tile = _digits.charAt(i) == '-' ? 0 : _digits.charAt(i) - '0';
			gl.glPushMatrix();
			gl.glTranslatef(-tile * tileWidth, 0, 0);
			_image.draw(gl);
			gl.glPopMatrix();
			gl.glTranslatef(tileWidth, 0, 0);
		}
		gl.glPopMatrix();
	}
}

// Stand-in for the maker's game engine (see README): one texture drawn as a quad at the current
// matrix, its size the image's, scaled from the designed screen.
package com.melverio.game.opengl;

import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The quad's size is the image's pixels times the mapper scale read once at construction; draw
 * binds the name loadAll gave, or 0 before that.
 */
public class Bitmap {
	private static final float[] TEX_COORDS = { 0, 1, 1, 1, 0, 0, 1, 0 };
	private final AbstractGLTextures _textures;
	private final int _id;
	private final float _width;
	private final float _height;
	private final FloatBuffer _vertices;
	private final FloatBuffer _texCoords;

	public Bitmap(AbstractGLTextures textures, int id) {
		this(textures, id, ScaleType.FitScreen);
	}

	public Bitmap(AbstractGLTextures textures, int id, ScaleType scaleType) {
		_textures = textures;
		_id = id;
		int[] size = textures.getSize(id);
		_width = size[0] * ScaleFactory.COORD_MAPPER.getScaleX(scaleType);
		_height = size[1] * ScaleFactory.COORD_MAPPER.getScaleY(scaleType);
		_vertices = floats(new float[] { 0, 0, _width, 0, 0, _height, _width, _height });
		_texCoords = floats(TEX_COORDS);
	}

	static FloatBuffer floats(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}

	public float getWidth() {
		return _width;
	}

	public float getHeight() {
		return _height;
	}

	public void draw(GL10 gl) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _textures.getName(_id));
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, _vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, _texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}

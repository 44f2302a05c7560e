// Stand-in for the maker's game engine (see README): a box of text, or a picture given as bytes,
// drawn as one quad. It keeps its text and loads the fonts it is given; the glyphs are not rasterised.
package com.melverio.game.opengl;

import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

/**
 * Only size and offset are kept: draw puts a quad of that size at the offset and binds no texture,
 * the style setters ignore their arguments, and fonts are read from the fonts asset folder and
 * dropped; a picture's size is its decoded pixels scaled by the smaller screen factor.
 */
public class GLText {
	private final float _width;
	private final float _height;
	private final float _x;
	private final float _y;
	private final StringBuilder _text = new StringBuilder();

	public GLText(float width, float height) {
		this(width, height, ScaleType.FitScreen);
	}

	public GLText(float width, float height, ScaleType scaleType) {
		this(width * ScaleFactory.COORD_MAPPER.getScaleX(scaleType), height * ScaleFactory.COORD_MAPPER.getScaleY(scaleType), 0, 0, true);
	}

	public GLText(float width, float height, float x, float y) {
		this(ScaleFactory.COORD_MAPPER.genGameLengthX(width), ScaleFactory.COORD_MAPPER.genGameLengthY(height),
				ScaleFactory.COORD_MAPPER.genGameLengthX(x), ScaleFactory.COORD_MAPPER.genGameLengthY(y), true);
	}

	/** A picture, such as a notice fetched from the server. */
	public GLText(byte[] image) {
		this(size(image)[0] * ScaleFactory.COORD_MAPPER.getScaleX(ScaleType.KeepRatio),
				size(image)[1] * ScaleFactory.COORD_MAPPER.getScaleY(ScaleType.KeepRatio), 0, 0, true);
	}

	private GLText(float width, float height, float x, float y, boolean scaled) {
		_width = width;
		_height = height;
		_x = x;
		_y = y;
	}

	private static int[] size(byte[] image) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(image, 0, image.length, options);
		return new int[] { options.outWidth, options.outHeight };
	}

	private static Typeface font(String name) {
		return Typeface.createFromAsset(AbstractGame._context.getAssets(), "fonts/" + name);
	}

	public static void setDefaultTypeface(String name) {
		font(name);
	}

	public GLText setFont(String name) {
		font(name);
		return this;
	}

	public GLText setFontToSystemDefault() {
		return this;
	}

	public GLText setAligh(AlignType align) {
		return this;
	}

	public GLText setFontColor(int color) {
		return this;
	}

	public GLText setFontSize(float size) {
		return this;
	}

	public GLText setBold(boolean bold) {
		return this;
	}

	public GLText setShadow(boolean shadow) {
		return this;
	}

	public GLText setShadowLayer(float radius, float dx, float dy, int color) {
		return this;
	}

	public void resetText() {
		_text.setLength(0);
	}

	public GLText addText(String text) {
		_text.append(text);
		return this;
	}

	public String getText() {
		return _text.toString();
	}

	public float getWidth() {
		return _width;
	}

	public float getHeight() {
		return _height;
	}

	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(_x, _y, 0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, Bitmap.floats(new float[] { 0, 0, _width, 0, 0, _height, _width, _height }));
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
	}
}

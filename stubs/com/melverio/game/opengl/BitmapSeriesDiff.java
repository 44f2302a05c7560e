// Stand-in for the maker's game engine (see README): frames of an animation, each its own
// texture, drawn aligned on the current point.
package com.melverio.game.opengl;

import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

/**
 * setFrame wraps by the frame count; CENTER shifts the drawing back half the frame's size, Right
 * all of it.
 */
public class BitmapSeriesDiff {
	private final Bitmap[] _frames;
	private final AlignType _alignX;
	private final AlignType _alignY;
	private int _frame;

	public BitmapSeriesDiff(AbstractGLTextures textures, int[] ids, ScaleType scaleType, AlignType alignX, AlignType alignY) {
		_frames = new Bitmap[ids.length];
		for (int i = 0; i < ids.length; i++) {
			_frames[i] = new Bitmap(textures, ids[i], scaleType);
		}
		_alignX = alignX;
		_alignY = alignY;
	}

	public void setFrame(int frame) {
		_frame = frame % _frames.length;
	}

	public void draw(GL10 gl) {
		Bitmap bitmap = _frames[_frame];
		gl.glPushMatrix();
		gl.glTranslatef(offset(_alignX, bitmap.getWidth()), offset(_alignY, bitmap.getHeight()), 0);
		bitmap.draw(gl);
		gl.glPopMatrix();
	}

	static float offset(AlignType align, float length) {
		return align == AlignType.CENTER ? -length / 2 : align == AlignType.Right ? -length : 0;
	}
}

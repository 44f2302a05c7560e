/*
 * On-screen OpenGL button that keeps up, down and disabled images and a hit rectangle in game
 * coordinates converted from the given position, switching the shown image on press, release or
 * disabling. Touch code calls contains() to hit-test, then press() and release(); draw() renders
 * the current image scaled about its center and optionally blinking.
 */
package com.melverio.defender2.sprite;

import android.graphics.RectF;

import com.melverio.defender2.GLTextures;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class GlButton {
	private float _x;
	private float _y;

	private float _width;
	private float _height;

	private Bitmap _upImg;
	private Bitmap _downImg;
	private Bitmap _unableImg;
	private Bitmap _currentImg;

	private boolean _isPressed = false;

	private boolean _isVisible = true;

	private boolean _isPressable = true;

	private boolean _isShining = false;

	private RectF _rect = new RectF();

	private float _scale;

	/**
	 * Width and height come from this bitmap and are not updated when setImg later swaps images.
	 */
	public GlButton(int X, int Y, Bitmap bitmap) {
		_x = ScaleFactory.COORD_MAPPER.genGameLengthX(X);
		_y = ScaleFactory.COORD_MAPPER.genGameLengthY(Y);
		_width = bitmap.getWidth();
		_height = bitmap.getHeight();
		setImg(bitmap);
		_scale = 1;
		updateRect();
	}

	public GlButton(GLTextures textures, int upImgID, int downImgID,
			int unableImgID, ScaleType scaleType, float X, float Y) {
		_upImg = new Bitmap(textures, upImgID, scaleType);
		_downImg = new Bitmap(textures, downImgID, scaleType);
		_unableImg = new Bitmap(textures, unableImgID, scaleType);
		_currentImg = _upImg;
		_x = ScaleFactory.COORD_MAPPER.genGameLengthX(X);
		_y = ScaleFactory.COORD_MAPPER.genGameLengthY(Y);
		_width = _upImg.getWidth();
		_height = _upImg.getHeight();
		_scale = 1;
		updateRect();
	}

	public GlButton(GLTextures textures, int imgID, ScaleType scaleType,
			float X, float Y) {
		this(textures, imgID, imgID, scaleType, X, Y);
	}

	public GlButton(GLTextures textures, int upImgID, int downImgID,
			ScaleType scaleType, float X, float Y) {
		this(textures, upImgID, downImgID, upImgID, scaleType, X, Y);
	}

	public void setPressable(boolean isPressable) {
		_isPressable = isPressable;
		if (!_isPressable) {
			_currentImg = _unableImg;
		} else {
			// Re-enabling only replaces the disabled image, so a button held down keeps its down
			// image.
			if (_currentImg == _unableImg) {
				_currentImg = _upImg;
			}
		}
	}

	public Bitmap getImg() {
		return _currentImg;
	}

	public GlButton setShining(boolean isShining) {
		_isShining = isShining;
		return this;
	}

	/**
	 * Makes up, down and current the same bitmap, so pressing shows no visual change.
	 */
	public void setImg(Bitmap bitmap) {
		_currentImg = _upImg = _downImg = bitmap;
	}
	
	public void setImg(Bitmap upImg, Bitmap downImg) {
		_upImg = upImg;
		_downImg = downImg;
		_currentImg = _upImg;
	}

	/**
	 * Uses the unscaled size, so setScale changes the drawn size but not the touch area.
	 */
	private void updateRect() {
		_rect.left = _x;
		_rect.right = _x + _width;
		_rect.top = _y;
		_rect.bottom = _y + _height;
	}

	public void setXY(float X, float Y) {
		_x = ScaleFactory.COORD_MAPPER.genGameLengthX(X);
		_y = ScaleFactory.COORD_MAPPER.genGameLengthY(Y);
		updateRect();
	}

	public void setY(float Y) {
		_y = ScaleFactory.COORD_MAPPER.genGameLengthY(Y);
		updateRect();
	}

	public void setVisible(boolean visible) {
		_isVisible = visible;
	}

	/**
	 * A hidden button never reports a hit.
	 */
	public boolean contains(float X, float Y) {
		return _isVisible && _rect.contains(X, Y);
	}

	/**
	 * Ignored while disabled or hidden, so isPressed keeps its previous value.
	 */
	public void press() {
		if (_isPressable && _isVisible) {
			_isPressed = true;
			_currentImg = _downImg;
		}
	}

	public void release() {
		if (_isPressable && _isVisible) {
			_isPressed = false;
			_currentImg = _upImg;
		}
	}

	public boolean isPressed() {
		return _isPressed;
	}

	public void setScale(float scale) {
		_scale = scale;
	}

	public void draw(GL10 gl) {
		if (_isVisible) {
			gl.glPushMatrix();
			// Moving to the center, scaling, then moving back makes the scale grow or shrink
			// around the center instead of the top-left corner.
			gl.glTranslatef(_x + _currentImg.getWidth() / 2, _y
					+ _currentImg.getHeight() / 2, 0);
			gl.glScalef(_scale, _scale, 1);
			gl.glTranslatef(-_currentImg.getWidth() / 2, -_currentImg
					.getHeight() / 2, 0);
			if (_isShining) {
				// Triangle wave with a one-second period: at 0 ms alpha is 1, at 250 ms 0.5, at
				// 500 ms 0, at 750 ms 0.5 again.
				float alpha = Math.abs(1 - (System.currentTimeMillis() % 1000) / 500f);
				gl.glColor4f(1, 1, 1, alpha);
			}
			_currentImg.draw(gl);
			if (_isShining) {
				// Restores opaque white so later draws are not faded.
				gl.glColor4f(1, 1, 1, 1);
			}
			gl.glPopMatrix();
		}
	}
}

// Stand-in for the maker's game engine (see README): maps lengths on the designed screen to the
// real screen.
package com.melverio.game.opengl.scale;

/**
 * The scales are 1 until setScreenSize; a 1600x480 screen gives x 2, y 1 and KeepRatio 1.
 */
public class CoordinateMapper {
	private final float _designWidth;
	private final float _designHeight;
	private float _scaleX = 1;
	private float _scaleY = 1;

	public CoordinateMapper(float designWidth, float designHeight) {
		_designWidth = designWidth;
		_designHeight = designHeight;
	}

	public void setScreenSize(float width, float height) {
		_scaleX = width / _designWidth;
		_scaleY = height / _designHeight;
	}

	public float genGameLengthX(float x) {
		return x * _scaleX;
	}

	public float genGameLengthY(float y) {
		return y * _scaleY;
	}

	public float genGameLength(float length) {
		return length * Math.min(_scaleX, _scaleY);
	}

	public float getScaleX(ScaleType type) {
		return type == ScaleType.KeepRatio ? Math.min(_scaleX, _scaleY) : _scaleX;
	}

	public float getScaleY(ScaleType type) {
		return type == ScaleType.KeepRatio ? Math.min(_scaleX, _scaleY) : _scaleY;
	}
}

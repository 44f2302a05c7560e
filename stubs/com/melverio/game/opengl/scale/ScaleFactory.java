// Stand-in for the maker's game engine (see README): holds the one coordinate mapper.
package com.melverio.game.opengl.scale;

public class ScaleFactory {
	public static final CoordinateMapper COORD_MAPPER = new CoordinateMapper(800, 480);
}

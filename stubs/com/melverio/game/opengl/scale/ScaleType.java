// Stand-in for the maker's game engine (see README): FitScreen stretches x and y to the screen,
// KeepRatio scales both by the smaller factor.
package com.melverio.game.opengl.scale;

public enum ScaleType {
	FitScreen, KeepRatio
}

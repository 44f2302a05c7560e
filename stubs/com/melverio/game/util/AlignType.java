// Stand-in for the maker's game engine (see README): how text and frames line up.
package com.melverio.game.util;

public enum AlignType {
	CENTER, Left, Right
}

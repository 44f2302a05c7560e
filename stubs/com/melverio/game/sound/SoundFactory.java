// Stand-in for the maker's game engine (see README): makes the sound manager.
package com.melverio.game.sound;

import android.content.Context;

public class SoundFactory {
	public static SoundManager getInstance(Context context, SoundType[] sounds) {
		return new SoundManager();
	}
}

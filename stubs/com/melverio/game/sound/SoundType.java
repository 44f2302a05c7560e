// Stand-in for the maker's game engine (see README): one sound or music track, with the switch
// that lets it play.
package com.melverio.game.sound;

import java.util.function.BooleanSupplier;

public class SoundType {
	private final String _name;
	private final boolean _isMusic;
	private final BooleanSupplier _isOn;

	public SoundType(String name, boolean isMusic, BooleanSupplier isOn) {
		_name = name;
		_isMusic = isMusic;
		_isOn = isOn;
	}

	public String getName() {
		return _name;
	}

	public boolean isMusic() {
		return _isMusic;
	}

	public boolean isOn() {
		return _isOn.getAsBoolean();
	}

	@Override
	public String toString() {
		return _name;
	}
}

// Stand-in for the maker's game engine (see README): no device plays here; it keeps what plays,
// so that a run can print it. A sound whose switch is off does not play.
package com.melverio.game.sound;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SoundManager {
	public final List<String> played = new ArrayList<String>();
	public final Set<SoundType> music = new LinkedHashSet<SoundType>();
	public void playSound(SoundType type) {
		if (!type.isOn()) {
			return;
		}
		played.add(type.getName());
		if (type.isMusic()) {
			music.add(type);
		}
	}

	public void stopAll() {
		music.clear();
	}
}

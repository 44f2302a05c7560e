/*
 * Declares each sound once as a SoundType with its name, whether it is music, and a supplier that
 * reads the Param switch each time it is called, so a switch change holds for sounds already made.
 */
package com.melverio.defender2;

import com.melverio.game.sound.SoundType;

/**
 * The game's music and sound effects; music plays only while Param.MUSIC_FLAG is on, effects only
 * while Param.SOUND_EFFECT_FLAG is.
 */
public class Sounds {
	public static final SoundType COVER_BGM = music("cover_bgm");
	public static final SoundType BATTLE_BGM = music("battle_bgm");
	public static final SoundType BUTTON_CLICK = effect("button_click");
	public static final SoundType TURNTABLE_1 = effect("turntable_1");
	public static final SoundType TURNTABLE_2 = effect("turntable_2");
	public static final SoundType TURNTABLE_3 = effect("turntable_3");
	public static final SoundType TURNTABLE_4 = effect("turntable_4");

	/**
	 * Built after the fields above it, so no entry is null; placed above them, the entries would
	 * be.
	 */
	public static final SoundType[] ALL_SOUNDS = { COVER_BGM, BATTLE_BGM, BUTTON_CLICK, TURNTABLE_1,
			TURNTABLE_2, TURNTABLE_3, TURNTABLE_4 };

	private static SoundType music(String name) {
		return new SoundType(name, true, () -> Param.MUSIC_FLAG);
	}

	private static SoundType effect(String name) {
		return new SoundType(name, false, () -> Param.SOUND_EFFECT_FLAG);
	}
}

/*
 * On its first update, copies the saved counters and switches into Param and the item levels into
 * ItemParam, then initialises the achievements. From then on it adds each frame's span, and after
 * a second in total it starts the slide to the cover once.
 */
package com.melverio.defender2.game;

import android.view.MotionEvent;

import com.melverio.defender2.GLTextures;
import com.melverio.defender2.Game;
import com.melverio.defender2.GameActivity;
import com.melverio.defender2.Param;
import com.melverio.defender2.Save;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.data.LogoData;
import com.melverio.defender2.sprite.Scene;

import javax.microedition.khronos.opengles.GL10;

/**
 * The first scene: shows the logo, loads the saved state into Param, then slides to the cover.
 */
public class Loading extends Scene {
	/**
	 * Milliseconds, summed from Game.getLastSpanTime.
	 */
	private static final int SHOW_TIME = 1000;
	/**
	 * Keeps the load to the first update of this scene object.
	 */
	private boolean _loaded;
	private long _shownTime;

	public Loading(GLTextures textures) {
	}

	public static void loadSavedState() {
		Param.stage = Save.loadData(Save.STAGE);
		Param.win = Save.loadData(Save.WIN);
		Param.lose = Save.loadData(Save.LOSE);
		Param.level = Save.loadData(Save.LEVEL);
		Param.xp = Save.loadData(Save.XP);
		Param.gold = Save.loadData(Save.GOLD);
		Param.stone = Save.loadData(Save.STONE);
		Param.btLevel = Save.loadData(Save.BTL_LEVEL);
		Param.totalKills = Save.loadData(Save.KILLS);
		Param.castFire = Save.loadData(Save.FIRE_CAST);
		Param.castIce = Save.loadData(Save.ICE_CAST);
		Param.castLight = Save.loadData(Save.LIGHT_CAST);
		Param.costCoin = Save.loadData(Save.COST_COIN);
		Param.costStone = Save.loadData(Save.COST_STONE);
		// Cover saves the switches inverted: 0 on, 1 off.
		Param.MUSIC_FLAG = Save.loadData(Save.MUSIC_FLAG) == 0;
		Param.SOUND_EFFECT_FLAG = Save.loadData(Save.SOUND_FLAG) == 0;
		ItemParam.loadLevel();
	}

	@Override
	public boolean touch(MotionEvent ev, float X1, float Y1, float X2, float Y2) {
		// Swallows every touch while the logo shows.
		return true;
	}

	@Override
	public void draw(GL10 gl) {
		LogoData.logo.draw(gl);
	}

	@Override
	public void update() {
		if (!_loaded) {
			loadSavedState();
			// the tiers reached so far, now that Param holds the saved amounts
			AchvMng.init(GameActivity.getActivity());
			_loaded = true;
		}
		_shownTime += Game.getLastSpanTime();
		// Checking both scenes stops later frames from starting the transition again while it
		// runs.
		if (_shownTime >= SHOW_TIME && Game.CurrentScene == Game.LOADING && Game.TargetScene == Game.LOADING) {
			Game.tranScene(Game.COVER, 0);
		}
	}
}

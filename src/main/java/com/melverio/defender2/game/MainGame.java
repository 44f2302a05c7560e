package com.melverio.defender2.game;

import android.os.Handler;
import android.view.MotionEvent;

import com.melverio.defender2.GLTextures;
import com.melverio.defender2.Game;
import com.melverio.defender2.GameActivity;
import com.melverio.defender2.sprite.Scene;

import javax.microedition.khronos.opengles.GL10;

public class MainGame extends Scene {
	private boolean _isOnlineMode;
	private boolean _isReplayMode;

	public MainGame(Game game, GameActivity activity, GLTextures textures, Handler handler) {
	}

	public void setOnlineMode(boolean isOnlineMode) {
		_isOnlineMode = isOnlineMode;
	}

	public void setReplayMode(boolean isReplayMode) {
		_isReplayMode = isReplayMode;
	}

	public void reset() {
	}

	@Override
	public boolean touch(MotionEvent ev, float X1, float Y1, float X2, float Y2) {
		return false;
	}

	@Override
	public void draw(GL10 gl) {
	}

	@Override
	public void update() {
	}
}

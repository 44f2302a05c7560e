// Stand-in for the maker's game engine (see README): the frame clock and the handler to the
// activity. Span and game time come from the system clock.
package com.melverio.game.opengl;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

public abstract class AbstractGame {
	protected static Handler _handler;
	static Context _context;
	private static long _lastTime;
	private static long _lastSpanTime;
	private static long _gameTime;

	public AbstractGame(Context context, Handler handler) {
		_context = context;
		_handler = handler;
		resume();
	}

	public static Handler getHandler() {
		return _handler;
	}

	/** Restarts the frame clock, so time spent away does not count as one long frame. */
	public static void resume() {
		_lastTime = SystemClock.uptimeMillis();
	}

	public static long getLastSpanTime() {
		return _lastSpanTime;
	}

	public static long getGameTime() {
		return _gameTime;
	}

	public static void resetGameTime() {
		_gameTime = 0;
	}

	public void updateFrame() {
		long now = SystemClock.uptimeMillis();
		_lastSpanTime = now - _lastTime;
		_lastTime = now;
		_gameTime += _lastSpanTime;
	}

	public abstract void drawFrame(GL10 gl);
}

package com.melverio.defender2;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.melverio.server.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the game as the device would: the server stand-in on this machine, GameActivity on an
 * 800 x 480 landscape display, the renderer called with a GL10 that does nothing, the clock moved
 * on by a frame each frame, and taps at the game's own coordinates (origin bottom left).
 */
public class GameDriver {
	public static final String[] SCENES = { "COVER", "MAIN_GAME", "RESEARCH", "STATS", "LOADING", "SHOP", "ONLINE_DATA" };
	public static final long FRAME = 16;
	public static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null);

	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;

	public GameDriver() throws Exception {
		GameServer.start();
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		activity._renderer.onSurfaceCreated(GL, null);
		activity._renderer.onSurfaceChanged(GL, 800, 480);
	}

	public GameDriver frames(int count) {
		for (int i = 0; i < count; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME));
			activity._renderer.onDrawFrame(GL);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return this;
	}

	/** Frames until the scene is on screen, at most ten seconds of them. */
	public GameDriver until(int scene) {
		for (int i = 0; i < 600 && !(Game.CurrentScene == scene && Game.TargetScene == scene); i++) {
			frames(1);
		}
		return this;
	}

	public GameDriver touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, 480 - y, 0);
		GLSurfaceView view = activity.findViewById(R.id.game_view);
		view.dispatchTouchEvent(event);
		event.recycle();
		return this;
	}

	/** A press and a release with a frame between. */
	public GameDriver tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		return touch(MotionEvent.ACTION_UP, x, y).frames(1);
	}

	public GameDriver back() {
		activity.onBackPressed();
		return frames(1);
	}

	public static String scene() {
		return SCENES[Game.CurrentScene];
	}
}

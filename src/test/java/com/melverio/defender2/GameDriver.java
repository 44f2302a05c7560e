package com.melverio.defender2;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.melverio.server.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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

	/** A new start over the given saves (key, value, ...), the help on research seen, then the cover. */
	public static GameDriver atCover(Object... saves) throws Exception {
		Save.init(RuntimeEnvironment.getApplication());
		Save.saveData(Save.HELP, 1);
		for (int i = 0; i < saves.length; i += 2) {
			Save.saveData((String) saves[i], (Integer) saves[i + 1]);
		}
		return new GameDriver().until(Game.COVER);
	}

	/** Cover's start, then story or online battle on the mode choice: research. */
	public GameDriver toResearch(boolean online) {
		return tap(719, 265).until(Game.ONLINE_DATA).tap(400, online ? 150 : 260).until(Game.RESEARCH);
	}

	/** Frames until the scene is on screen, at most ten seconds of them. */
	public GameDriver until(int scene) {
		return until(scene, 600);
	}

	public GameDriver until(int scene, int maxFrames) {
		for (int i = 0; i < maxFrames && !(Game.CurrentScene == scene && Game.TargetScene == scene); i++) {
			frames(1);
		}
		return this;
	}

	/** Frames until done, for at most a minute: the server's and the stand-ins' answers come on other threads. */
	public GameDriver waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			frames(1);
			Thread.sleep(5);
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

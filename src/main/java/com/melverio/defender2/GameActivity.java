/*
 * Hosts the game: onCreate wires a GLSurfaceView whose renderer draws Game on the GL thread, while
 * touches and the back key reach the same Game on the UI thread, all three under the lock of
 * _game. Game and the other helpers post requests to _handler, which runs them on the main looper:
 * store pages, sharing, ads, the offer wall and toasts. The activity also forwards lifecycle calls
 * to the offer wall, analytics and billing, and wraps Google Play games calls for leaderboards and
 * achievements. Offer wall balances become stones through Param.rewardStone.
 */
package com.melverio.defender2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.game.offerwallnew.TapjoyOfferWallCallback;
import com.game.offerwallnew.TapjoyOfferWallHelper;
import com.google.android.gms.games.PlayGames;
import com.melverio.defender2.game.AchvMng;
import com.melverio.defender2.game.Stats;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.mobilehkcn.billingtest.BillingService;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The start: builds the game on a GLSurfaceView, and does for it what needs the activity (store
 * pages, sharing, ads, billing, the offer wall, Google Play games) through the handler's
 * messages.
 */
public class GameActivity extends Activity implements TapjoyOfferWallCallback {
	/**
	 * Save key of the offer wall balance already turned into stones.
	 */
	private static final String TAPJOY_BALANCE = "tapjoyBalance";
	/**
	 * Set in onCreate and read by both static getters; null before the first onCreate.
	 */
	private static GameActivity _activity;

	Game _game;
	GLSurfaceView.Renderer _renderer;
	private GLTextures _textures;
	private DefenderPurchaseObserver _purchaseObserver;
	private boolean _supportPurchase = true;
	/**
	 * The wait dialog that showWait opened; null while none shows.
	 */
	private ProgressDialog _wait;

	/**
	 * Bound to the main looper, so a message is handled on the UI thread whatever thread sent it;
	 * codes not listed are ignored.
	 */
	final Handler _handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Param.MORE_BUTTON:
				openStore("market://search?q=pub:" + Uri.encode(getString(R.string.publisher_name)));
				break;
			case Param.SHARE_BUTTON:
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text, getPackageName()));
				startActivity(Intent.createChooser(share, getString(R.string.share_title)));
				break;
			case AdController.HIDE:
				AdController.hideAd();
				break;
			case AdController.SHOW:
				// arg1 carries the value that showAd takes.
				AdController.showAd(msg.arg1);
				break;
			case Param.SHOW_RATE:
				openStore("market://details?id=" + getPackageName());
				break;
			case Param.SHOW_SPONSOR_PAY:
				TapjoyOfferWallHelper.getInstance().showOfferWall(getString(R.string.tapjoy_placement));
				break;
			case Param.GET_SPONSOR_PAY:
				// arg1 is the stone count put into the text.
				toast(getString(R.string.reward_stone, msg.arg1));
				break;
			case Param.SHOW_REPORT_CHEATER:
				toast(getString(R.string.report_cheater));
				break;
			case Param.SHOW_REPORT_CHEATER_FAILED:
				toast(getString(R.string.report_cheater_failed));
				break;
			case Param.SHOW_SIGN_IN_FAILED:
				toast(getString(R.string.sign_in_failed));
				break;
			case R.id.checkPurchaseSupportted:
				// Toasts only if purchases are still flagged unsupported when the message is
				// handled.
				if (!_supportPurchase) {
					toast(getString(R.string.purchase_unsupported));
				}
				break;
			}
		}
	};

	public static Context getContext() {
		return _activity;
	}

	public static GameActivity getActivity() {
		return _activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_activity = this;
		Save.init(this);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The game is landscape, so the longer side is the width: 1080 x 1920 metrics give
		// setScreenSize(1920, 1080).
		ScaleFactory.COORD_MAPPER.setScreenSize(Math.max(metrics.widthPixels, metrics.heightPixels),
				Math.min(metrics.widthPixels, metrics.heightPixels));
		setContentView(R.layout.main);

		_textures = new GLTextures(this);
		_game = new Game(this, _textures, _handler);
		_renderer = new GLSurfaceView.Renderer() {
			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				// A new surface means a new GL context whose textures are gone, so every texture
				// is loaded again.
				_textures.resetTexturesLoad(gl);
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height) {
				gl.glViewport(0, 0, width, height);
				gl.glMatrixMode(GL10.GL_PROJECTION);
				gl.glLoadIdentity();
				// One unit a pixel, with the origin at the bottom left.
				gl.glOrthof(0, width, 0, height, -1, 1);
				gl.glMatrixMode(GL10.GL_MODELVIEW);
				gl.glLoadIdentity();
				gl.glEnable(GL10.GL_TEXTURE_2D);
				gl.glEnable(GL10.GL_BLEND);
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
				gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			}

			@Override
			public void onDrawFrame(GL10 gl) {
				gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				// Same lock as touch and back, so the UI thread cannot change the game halfway
				// through a frame.
				synchronized (_game) {
					_game.drawFrame(gl);
				}
			}
		};
		GLSurfaceView view = findViewById(R.id.game_view);
		view.setRenderer(_renderer);
		view.setOnTouchListener((v, event) -> {
			synchronized (_game) {
				_game.touch(event);
			}
			// Consumes every event, so the rest of the gesture keeps coming here.
			return true;
		});

		AdController.initAd(this);
		AdHelper.init(this);
		UMengHelper.init(this);
		_purchaseObserver = new DefenderPurchaseObserver(this, _handler);
		BillingService.register(_purchaseObserver);
		BillingService.checkBillingSupported();
		CrystalDiscountManager.getInstance().updateDiscountRate();
		TapjoyOfferWallHelper.getInstance().onCreate(this, getString(R.string.tapjoy_sdk_key), this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		TapjoyOfferWallHelper.getInstance().onStart(this);
	}

	@Override
	protected void onStop() {
		TapjoyOfferWallHelper.getInstance().onStop(this);
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Game.resume();
		UMengHelper.onResume(this);
	}

	@Override
	protected void onPause() {
		UMengHelper.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Undoes the register made in onCreate.
		BillingService.unregister(_purchaseObserver);
		super.onDestroy();
	}

	/** Back leaves the scene the plain way; the cover closes the game. */
	@Override
	public void onBackPressed() {
		synchronized (_game) {
			// While a scene transition runs, back does nothing.
			if (Game.CurrentScene != Game.TargetScene) {
				return;
			}
			// Scenes not listed ignore back.
			switch (Game.CurrentScene) {
			case Game.COVER:
				finish();
				break;
			case Game.MAIN_GAME:
				Game.retryAct();
				break;
			case Game.RESEARCH:
				Game.tranScene(Game.ONLINE_DATA, 1);
				break;
			case Game.STATS:
				Stats.next();
				break;
			case Game.SHOP:
				Game.tranScene(Game.RESEARCH, 1);
				break;
			case Game.ONLINE_DATA:
				Game.tranScene(Game.COVER, 1);
				break;
			}
		}
	}

	private void openStore(String uri) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}

	private void toast(String text) {
		// Posts to the UI thread, so it may be called from any thread.
		runOnUiThread(() -> Toast.makeText(this, text, Toast.LENGTH_SHORT).show());
	}

	/** Asks billing for the item; the rate goes with it as the payload. */
	public void buyItem(String productId, int rate) {
		if (!_supportPurchase) {
			// Shows the unsupported toast instead of asking billing.
			_handler.sendEmptyMessage(R.id.checkPurchaseSupportted);
			return;
		}
		// The rate goes as a string, e.g. 3 as "3".
		BillingService.requestPurchase(productId, String.valueOf(rate));
	}

	public void setSupportPurchaseFlag(boolean supported) {
		_supportPurchase = supported;
	}

	public void submitStageScore(int stage) {
		PlayGames.submitScore(getString(R.string.leaderboard_stage), stage);
	}

	public void submitBattleWin(int win) {
		PlayGames.submitScore(getString(R.string.leaderboard_battle_win), win);
	}

	public boolean isSignIn() {
		return PlayGames.isSignedIn();
	}

	public void signIn() {
		// AchvMng.pushAchvOnSignIn runs only after a successful sign-in; a failure becomes the
		// sign-in-failed toast through the handler.
		if (PlayGames.signIn(this)) {
			AchvMng.pushAchvOnSignIn();
		} else {
			_handler.sendEmptyMessage(Param.SHOW_SIGN_IN_FAILED);
		}
	}

	public void signOut() {
		PlayGames.signOut();
	}

	public void showAchvBoard() {
		PlayGames.showAchievements(this);
	}

	public void showStageBoard() {
		PlayGames.showLeaderboard(this, getString(R.string.leaderboard_stage));
	}

	public void pushAccomplishments(int stringId) {
		PlayGames.unlock(getString(stringId));
	}

	public void showAchv(int stringId) {
		PlayGames.reveal(getString(stringId));
	}

	@Override
	public void showWait() {
		// Built on the UI thread, as a dialog needs, and indeterminate.
		runOnUiThread(() -> _wait = ProgressDialog.show(this, null, getString(R.string.word_wait), true));
	}

	@Override
	public void hideWait() {
		runOnUiThread(() -> {
			// The null check makes hideWait harmless when no dialog shows or it was already
			// hidden.
			if (_wait != null) {
				_wait.dismiss();
				_wait = null;
			}
		});
	}

	/** The offer wall's balance only grows; its rise since the last grant becomes stones. */
	@Override
	public void updateCurrencyBalance(int amount) {
		int granted = Save.loadData(TAPJOY_BALANCE);
		// Only a rise counts: with 50 saved and 80 reported, 30 stones are added and 80 is saved;
		// a report of 80 again adds nothing.
		if (amount > granted) {
			Param.rewardStone += amount - granted;
			Save.saveData(TAPJOY_BALANCE, amount);
		}
	}
}

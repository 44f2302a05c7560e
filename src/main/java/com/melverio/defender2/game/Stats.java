/*
 * Shows the result screen after a battle, built from values in Param and MainGame. reset sets the
 * title, gold on a win and red on a loss, fills five lines, and shows the report button only in
 * online mode. Any touch-down outside the report button leaves at once through next. A report runs
 * on touch-up inside the button and then hides it, so it can be sent once per visit until reset
 * shows it again.
 */
package com.melverio.defender2.game;

import android.graphics.Color;
import android.view.MotionEvent;

import com.melverio.defender2.GLTextures;
import com.melverio.defender2.Game;
import com.melverio.defender2.GameActivity;
import com.melverio.defender2.Param;
import com.melverio.defender2.R;
import com.melverio.defender2.report.Report;
import com.melverio.defender2.sprite.GlButton;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.GLText;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

/**
 * The last battle's result: win or loss, kills, gold, xp and time. A tap goes on. After an online
 * battle the report button reports the opponent as a cheater, once a visit.
 */
public class Stats extends Scene {
	private Bitmap _bg;
	private GLText _title;
	/**
	 * One line per entry of the texts array built in reset, which has exactly five.
	 */
	private GLText[] _lines = new GLText[5];
	private GlButton _reportBtn;

	public Stats(GLTextures textures) {
		_bg = new Bitmap(textures, 731, ScaleType.FitScreen);
		_title = new GLText(400, 60, 200, 370);
		_title.setFont(getString(R.string.font1_name)).setAligh(AlignType.CENTER).setFontSize(40);
		for (int i = 0; i < _lines.length; i++) {
			// Lines step down 50 units from y 300, giving 300, 250, 200, 150 and 100.
			_lines[i] = new GLText(400, 36, 200, 300 - i * 50);
			_lines[i].setFont(getString(R.string.font1_name)).setAligh(AlignType.CENTER).setFontSize(24);
		}
		_reportBtn = new GlButton(textures, R.drawable.s_report, R.drawable.d_report, ScaleType.FitScreen, 600, 20);
	}

	/**
	 * Looks strings up through the activity's context, since this scene keeps no Context of its
	 * own.
	 */
	private static String getString(int id, Object... args) {
		return GameActivity.getContext().getString(id, args);
	}

	public void reset() {
		_title.resetText();
		_title.addText(getString(Param.isWin ? R.string.word_win : R.string.word_lose));
		_title.setFontColor(Param.isWin ? Color.rgb(239, 155, 2) : Color.rgb(220, 50, 50));
		// Time is in milliseconds: 125000 gives 125000 / 60000 = 2 minutes and 125000 / 1000 % 60
		// = 5 seconds.
		String[] texts = { getString(R.string.stats_kills, Param.kills),
				getString(R.string.stats_gold, MainGame.earnedGold),
				getString(R.string.stats_xp, MainGame.earnedXp, Param.level),
				getString(R.string.stats_time, Param.time / 60000, Param.time / 1000 % 60),
				getString(R.string.word_tap_continue) };
		for (int i = 0; i < _lines.length; i++) {
			_lines[i].resetText();
			_lines[i].addText(texts[i]);
		}
		_reportBtn.setVisible(Param.isOnlineMode);
		// Clears a press left from the last visit, so isPressed starts false.
		_reportBtn.release();
	}

	/** Goes on from the result: story to research, online to the mode choice. */
	public static void next() {
		Game.tranScene(Param.isOnlineMode ? Game.ONLINE_DATA : Game.RESEARCH, 0);
	}

	@Override
	public boolean touch(MotionEvent ev, float X1, float Y1, float X2, float Y2) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (_reportBtn.contains(X1, Y1)) {
				_reportBtn.press();
			} else {
				// Leaves on touch-down rather than touch-up, for any point outside the report
				// button.
				next();
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP && _reportBtn.isPressed()) {
			_reportBtn.release();
			if (_reportBtn.contains(X1, Y1)) {
				Report.reportCheater();
				_reportBtn.setVisible(false);
			}
		}
		return true;
	}

	@Override
	public void draw(GL10 gl) {
		_bg.draw(gl);
		_title.draw(gl);
		for (GLText line : _lines) {
			line.draw(gl);
		}
		_reportBtn.draw(gl);
	}

	@Override
	public void update() {
	}
}

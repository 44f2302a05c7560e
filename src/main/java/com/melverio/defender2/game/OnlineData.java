/*
 * Runs the mode-choice screen, which draws a background, three buttons, and the saved player name
 * and win/loss record. reset reloads the name and record from Save on each visit. touch remembers
 * which button was pressed on touch-down and acts on touch-up only if the finger is still inside
 * that button. Story and online each set Param.isOnlineMode and the main game's mode, load the
 * matching saved progress, then switch to research. The name button opens a dialog on the UI
 * thread that saves a non-empty trimmed name and updates the label.
 */
package com.melverio.defender2.game;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.widget.EditText;

import com.melverio.defender2.GLTextures;
import com.melverio.defender2.Game;
import com.melverio.defender2.GameActivity;
import com.melverio.defender2.Param;
import com.melverio.defender2.R;
import com.melverio.defender2.Save;
import com.melverio.defender2.Sounds;
import com.melverio.defender2.sprite.GlButton;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.GLText;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

/**
 * The mode choice: story (local stages) or online battle, with the player's name, wins and losses.
 * A tap on the name asks for a new one.
 */
public class OnlineData extends Scene {
	/**
	 * Indexes into _btList, so the button order in the constructor must match these values.
	 */
	private static final int STORY = 0;
	private static final int ONLINE = 1;
	private static final int NAME = 2;

	private Context _context;
	private MainGame _mainGame;
	private Bitmap _bg;
	private GlButton[] _btList;
	private GLText _name;
	private GLText _record;
	/**
	 * Index of the button held since touch-down, -1 when none; touch-up acts only on this button.
	 */
	private int _pressedID = -1;

	public OnlineData(Context context, GLTextures textures, MainGame mainGame) {
		_context = context;
		_mainGame = mainGame;
		_bg = new Bitmap(textures, 710, ScaleType.FitScreen);
		// Buttons are built in the order story, online, name, matching STORY, ONLINE and NAME.
		_btList = new GlButton[] { new GlButton(textures, 711, 712, ScaleType.FitScreen, 300, 220),
				new GlButton(textures, 713, 714, ScaleType.FitScreen, 300, 110),
				new GlButton(textures, 715, 716, ScaleType.FitScreen, 250, 380) };
		_name = new GLText(300, 40, 250, 390);
		_name.setFont(context.getString(R.string.font1_name)).setAligh(AlignType.CENTER).setFontSize(24);
		_record = new GLText(300, 30, 250, 340);
		_record.setFont(context.getString(R.string.font1_name)).setAligh(AlignType.CENTER).setFontSize(18);
	}

	public void reset() {
		// Clears any press left from an earlier visit, so a stray touch-up does nothing.
		_pressedID = -1;
		_name.resetText();
		_name.addText(Save.loadName());
		_record.resetText();
		_record.addText(_context.getString(R.string.word_record, Save.loadData(Save.WIN), Save.loadData(Save.LOSE)));
	}

	private void askName() {
		GameActivity activity = GameActivity.getActivity();
		// Android dialogs must be built on the UI thread, not on the thread that delivers touch.
		activity.runOnUiThread(() -> {
			EditText input = new EditText(activity);
			// The length filter stops typing at Param.ID_MAX_LENGTH characters.
			input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Param.ID_MAX_LENGTH) });
			input.setText(Save.loadName());
			new AlertDialog.Builder(activity).setTitle(R.string.word_name).setView(input)
					.setPositiveButton(android.R.string.ok, (dialog, which) -> {
						String name = input.getText().toString().trim();
						// A blank or whitespace-only entry keeps the old name: "  " trims to ""
						// and nothing is saved.
						if (name.length() > 0) {
							Save.saveName(name);
							_name.resetText();
							_name.addText(name);
						}
					}).setNegativeButton(android.R.string.cancel, null).show();
		});
	}

	@Override
	public boolean touch(MotionEvent ev, float X1, float Y1, float X2, float Y2) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			for (int i = 0; i < _btList.length; i++) {
				if (_btList[i].contains(X1, Y1)) {
					_btList[i].press();
					_pressedID = i;
					Game.sound.playSound(Sounds.BUTTON_CLICK);
					// Returns false once a button takes the touch-down; touches elsewhere fall
					// through to true.
					return false;
				}
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP && _pressedID != -1) {
			_btList[_pressedID].release();
			// Sliding off the button before lifting cancels its action.
			if (_btList[_pressedID].contains(X1, Y1)) {
				switch (_pressedID) {
				case STORY:
					Param.isOnlineMode = false;
					_mainGame.setOnlineMode(false);
					// Story resumes at the saved stage, while online instead loads the saved
					// battle level.
					Param.stage = Save.loadData(Save.STAGE);
					Game.tranScene(Game.RESEARCH, 0);
					break;
				case ONLINE:
					Param.isOnlineMode = true;
					_mainGame.setOnlineMode(true);
					Param.btLevel = Save.loadData(Save.BTL_LEVEL);
					Game.tranScene(Game.RESEARCH, 0);
					break;
				case NAME:
					askName();
					break;
				}
			}
			// Cleared whether or not the action ran, so a later touch-up without a new press is
			// ignored.
			_pressedID = -1;
			return false;
		}
		return true;
	}

	@Override
	public void draw(GL10 gl) {
		_bg.draw(gl);
		for (GlButton button : _btList) {
			button.draw(gl);
		}
		_name.draw(gl);
		_record.draw(gl);
	}

	@Override
	public void update() {
	}
}

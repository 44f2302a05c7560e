/*
 * Title screen scene: draws the background, the menu buttons and the sign-in panel, and turns
 * touches into scene changes, handler messages or sign-in actions. Handling is split across touch
 * down and up. A down on a list button records its index in _pressedID, and the up acts only if it
 * lands on that same button. The music and sound toggles act on touch down and persist their flags
 * through Save. reset brings the toggle images and the background music in line with the current
 * flags.
 */
package com.melverio.defender2.game;

import android.os.Handler;
import android.view.MotionEvent;

import com.melverio.defender2.GLTextures;
import com.melverio.defender2.Game;
import com.melverio.defender2.Param;
import com.melverio.defender2.Save;
import com.melverio.defender2.Sounds;
import com.melverio.defender2.sprite.GLCamera;
import com.melverio.defender2.sprite.GlButton;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

/**
 * btList order must match the button constants.
 */
public class Cover extends Scene {
	private static final int MORE = 2;
	private static final int RATE = 1;
	private static final int START = 0;
	private static final int SHARE = 3;
	private static final int HONOR = 4;
	private static final int RANK = 5;
	private static final int GOOGLEPLAY = 6;
	public static GLCamera camera;
	private GlButton _startButton;
	private GlButton _rateButton;
	private GlButton _moreButton;
	private GlButton _honorButton;
	private GlButton _rankButton;
	private GlButton _shareButton;
	private GlButton _musicButton;
	private GlButton _soundButton;
	private GlButton _googlePlayBtn;
	private Bitmap _googlePlayBgIn;
	private Bitmap _googlePlayBgOut;
	private Bitmap _googlePlayListBg;
	private GlButton[] btList;
	private Bitmap _bg;
	private Game _game;
	private GLTextures _textures;
	/**
	 * Index into btList of the button being held down, or -1 when none is.
	 */
	private int _pressedID = -1;
	private boolean _moreHighLight;
	private Handler _handler;

	public Cover(Game game, GLTextures textures, Handler handler) {
		_handler = handler;
		_game = game;
		_textures = textures;
		// Only languages 0 and 1 choose textures for the background and the start, rate and more
		// buttons; every other button is shared.
		switch (Param.language) {
		case 0:
			_bg = new Bitmap(textures, 131, ScaleType.FitScreen);
			_startButton = new GlButton(textures, 139, 138, ScaleType.FitScreen, 654, 230);
			_rateButton = new GlButton(textures, 133, 132, ScaleType.FitScreen, 607, 134);
			_moreButton = new GlButton(textures, 135, 134, ScaleType.FitScreen, 560, 32);
			break;
		case 1:
			_bg = new Bitmap(textures, 633, ScaleType.FitScreen);
			_startButton = new GlButton(textures, 639, 638, ScaleType.FitScreen, 654, 230);
			_rateButton = new GlButton(textures, 635, 634, ScaleType.FitScreen, 607, 134);
			_moreButton = new GlButton(textures, 637, 636, ScaleType.FitScreen, 560, 32);
			break;
		default:
			break;
		}
		_honorButton = new GlButton(textures, 664, ScaleType.FitScreen, 21, 285);
		_rankButton = new GlButton(textures, 665, ScaleType.FitScreen, 21, 345);
		_googlePlayBtn = new GlButton(textures, 666, ScaleType.FitScreen, 21, 410);
		_googlePlayBgIn = new Bitmap(textures, 674, ScaleType.FitScreen);
		_googlePlayBgOut = new Bitmap(textures, 675, ScaleType.FitScreen);
		_googlePlayListBg = new Bitmap(textures, 667, ScaleType.FitScreen);
		_shareButton = new GlButton(textures, 137, 136, ScaleType.FitScreen, 724, 31);
		_soundButton = new GlButton(textures, 127, 126, ScaleType.FitScreen, 66, 156);
		_musicButton = new GlButton(textures, 104, 103, ScaleType.FitScreen, 25, 208);
		camera = new GLCamera();
		// This order gives each button its index, which touch and draw compare against the
		// constants above.
		btList = new GlButton[] { _startButton, _rateButton, _moreButton, _shareButton, _honorButton, _rankButton, _googlePlayBtn };
	}

	public void reset() {
		Save.loadDeviceID();
		Game.resume();
		if (Param.MUSIC_FLAG) {
			_musicButton.release();
		} else {
			_musicButton.press();
		}
		if (Param.SOUND_EFFECT_FLAG) {
			_soundButton.release();
		} else {
			_soundButton.press();
		}
		// Music changes only when another track is current, so returning here while the cover
		// music plays does not restart it.
		if (Param.CURRENT_MUSIC != Sounds.COVER_BGM) {
			Game.sound.stopAll();
			Param.CURRENT_MUSIC = Sounds.COVER_BGM;
			Game.sound.playSound(Param.CURRENT_MUSIC);
		}
	}

	@Override
	public boolean touch(MotionEvent ev, float X1, float Y1, float X2, float Y2) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			float margin = 20;
			// Testing both the touch point and the point shifted by the margin in x, y or both
			// widens the hit area by 20 scaled units along one side in each axis.
			if (_musicButton.contains(X1, Y1) || _musicButton.contains(X1 - getX(margin), Y1 - getY(margin)) || _musicButton.contains(X1, Y1 - getY(margin)) || _musicButton.contains(X1 - getX(margin), Y1)) {
				Param.MUSIC_FLAG = !Param.MUSIC_FLAG;
				// The stored value is inverted: 0 means music on, 1 means off.
				Save.saveData(Save.MUSIC_FLAG, Param.MUSIC_FLAG ? 0 : 1, Save.GLOBAL_DATA);
				if (Param.MUSIC_FLAG) {
					Game.sound.playSound(Sounds.COVER_BGM);
					_musicButton.release();
				} else {
					Game.sound.stopAll();
					_musicButton.press();
				}
			}
			// The sound button uses a 40 unit margin and adds it in y, so its hit area grows
			// toward the opposite vertical side.
			margin = 40;
			if (_soundButton.contains(X1, Y1) || _soundButton.contains(X1 - getX(margin), Y1 + getY(margin)) || _soundButton.contains(X1, Y1 + getY(margin)) || _soundButton.contains(X1 - getX(margin), Y1)) {
				Param.SOUND_EFFECT_FLAG = !Param.SOUND_EFFECT_FLAG;
				Save.saveData(Save.SOUND_FLAG, Param.SOUND_EFFECT_FLAG ? 0 : 1, Save.GLOBAL_DATA);
				if (Param.SOUND_EFFECT_FLAG) {
					_soundButton.release();
					Game.sound.playSound(Sounds.BUTTON_CLICK);
				} else {
					_soundButton.press();
				}
			}
			// This loop also runs after a toggle was hit, so one touch can both flip a flag and
			// press a list button. Only the first button that contains the point is pressed.
			for (int i = 0; i < btList.length; i++) {
				if (btList[i].contains(X1, Y1)) {
					btList[i].press();
					if (i == GOOGLEPLAY || i == HONOR || i == RANK) btList[i].setScale(1.1f);
					_pressedID = i;
					// honor and rank stay silent while signed out
					if (!((i == HONOR || i == RANK) && !AchvMng.isSignIn())) Game.sound.playSound(Sounds.BUTTON_CLICK);
					return false;
				}
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (_pressedID != -1) {
				btList[_pressedID].release();
				btList[_pressedID].setScale(1.0f);
				// Releasing outside the pressed button cancels its action, but the press state and
				// scale are still reset.
				if (btList[_pressedID].contains(X1, Y1)) {
					switch (_pressedID) {
					case START:
						Game.tranScene(Game.ONLINE_DATA, 0);
						Game.resetGameTime();
						break;
					case MORE:
						Game.getHandler().sendMessage(Game.getHandler().obtainMessage(Param.MORE_BUTTON));
						break;
					case RATE:
						Game.getHandler().sendMessage(Game.getHandler().obtainMessage(Param.SHOW_RATE));
						break;
					case SHARE:
						Game.getHandler().sendMessage(Game.getHandler().obtainMessage(Param.SHARE_BUTTON));
						break;
					case GOOGLEPLAY:
						if (AchvMng.isSignIn()) {
							AchvMng.signOut();
						} else {
							AchvMng.signIn();
						}
						break;
					case HONOR:
						if (AchvMng.isSignIn()) AchvMng.showAchvBoard();
						break;
					case RANK:
						if (AchvMng.isSignIn()) AchvMng.showStageBoard();
						break;
					}
				}
				_pressedID = -1;
				return false;
			}
		}
		return true;
	}

	@Override
	public void draw(GL10 gl) {
		camera.draw(gl);
		_bg.draw(gl);
		gl.glPushMatrix();
		// Places the panel centred on x = 50 design units and flush with the bottom of the
		// designed screen height.
		gl.glTranslatef(getX(50) - _googlePlayBgIn.getWidth() / 2.0f, getY(Param.DESIGNED_SCREEN_HEIGHT) - _googlePlayBgIn.getHeight(), 0);
		if (AchvMng.isSignIn()) {
			_googlePlayBgOut.draw(gl);
			// Offsets by the list background's height less 2, so the list is drawn beside the
			// panel with a 2 unit overlap.
			gl.glTranslatef(0, 2.0f - _googlePlayListBg.getHeight(), 0);
			_googlePlayListBg.draw(gl);
		} else {
			_googlePlayBgIn.draw(gl);
		}
		gl.glPopMatrix();
		// A triangle wave from 1 down to 0 and back every 800 units of game time: at 0 it is |0 -
		// 400| / 400 = 1, at 400 it is 0, at 600 it is 0.5.
		float blinkAlpha = (float) Math.abs(Game.getGameTime() % 800 - 400) / 400;
		for (int i = 0; i < btList.length; i++) {
			if (i == MORE) {
				if (Param.isMoreHighLight) {
					gl.glColor4f(1.0f, 1.0f, 1.0f, blinkAlpha);
				}
			} else if ((i == RANK || i == HONOR) && !AchvMng.isSignIn()) continue;
			btList[i].draw(gl);
			// Resets the colour after each drawn button so the blink alpha affects only the more
			// button.
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
		// The toggles are drawn after the camera transform is cancelled, so that transform does
		// not move them.
		camera.drawCancel(gl);
		_soundButton.draw(gl);
		_musicButton.draw(gl);
	}

	@Override
	public void update() {
		camera.update();
	}

}

/*
 * Plays a one-at-a-time rising reward popup. showReward records an image id and amount and
 * restarts the timer. Each draw call then renders the icon and number at a height that climbs by
 * _distance over _duration seconds, advances the timer by the last frame span, and hides the popup
 * once the duration has passed. A second showReward before the first ends restarts the animation
 * with the new values.
 */
package com.melverio.defender2.game.turntable;

import android.util.Log;

import com.melverio.defender2.GLTextures;
import com.melverio.defender2.Game;
import com.melverio.defender2.GameActivity;
import com.melverio.defender2.R;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.GLText;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class FloatReward {
	private int _rewardImgId;
	private int _rewardNum;
	
	private boolean _show;
	/**
	 * _duration is in seconds and _distance in scene units, so the popup moves 50 units over 1
	 * second.
	 */
	private float _duration  = 1f;
	private float _time = 0f;
	private float _distance = 50;
	private Bitmap _coin;
	private Bitmap _stone;
	
	private GLText _numTxt;

	
	FloatReward(GLTextures textures){
		_coin = new Bitmap(textures, 130, ScaleType.KeepRatio);
		_stone	= new Bitmap(textures, 368, ScaleType.KeepRatio);
		
		_numTxt = new GLText(200, 25, ScaleType.KeepRatio);
		_numTxt.setFontSize(20);
		_numTxt.setFont(GameActivity.getContext().getString(R.string.font1_name));
	}
	
	/**
	 * 奖励上浮 动画
	 * @param imgId
	 * @param num
	 */
	public void showReward(int imgId,int num){
		_rewardImgId = imgId;
		_rewardNum = num;
		_time = 0;
		_show = true;
	}

	public void draw(GL10 gl) {
		if(!_show){
			return;
		}
		Log.d("float_reward","time:"+_time);
		// The offset grows linearly with time: at _time = 0.5 it is 50*0.5/1 = 25, so the icon is
		// drawn at scene y 225.
		float dY = (_distance*_time/_duration);
		gl.glPushMatrix();
		gl.glTranslatef(Scene.getX(390f),Scene.getY(200+dY),0);
		// Only the ids 130 and 368, which match the two bitmaps built in the constructor, draw an
		// icon; any other id shows just the number.
		if(_rewardImgId == 130){
			_coin.draw(gl);
		}
		if(_rewardImgId == 368){
			_stone.draw(gl);
		}
		
		// The text is offset relative to the icon inside the same push/pop, so neither translation
		// affects what is drawn after this popup.
		gl.glTranslatef(Scene.getX(24),Scene.getY(5),0);
		_numTxt.resetText();
		_numTxt.addText(_rewardNum+"");
		_numTxt.draw(gl);
		gl.glPopMatrix();
		
		// Time advances after drawing, so the first frame is drawn at offset 0.
		// Game.getLastSpanTime is treated as milliseconds.
		_time += (Game.getLastSpanTime())/1000f;
		if(_time >= _duration){
			_show = false;
		}
	}

}

/*
 * Runs a prize wheel overlay. show picks the wheel grade from Param.stage and makes it visible.
 * touch handles the GO button: releasing over the button asks AdHelper for a video ad, but does
 * not spin the wheel. start fixes the winning slot and stop angle up front. After that, draw calls
 * update every frame, moving through the UP, MAX, DOWN and FINISH phases. When the spin finishes,
 * onTurnFinished credits gold or stone, saves it, starts the FloatReward popup and hides the
 * wheel.
 */
package com.melverio.defender2.game.turntable;

import android.view.MotionEvent;

import com.melverio.defender2.AdHelper;
import com.melverio.defender2.GLTextures;
import com.melverio.defender2.Game;
import com.melverio.defender2.GameActivity;
import com.melverio.defender2.Param;
import com.melverio.defender2.R;
import com.melverio.defender2.Save;
import com.melverio.defender2.Sounds;
import com.melverio.defender2.data.TurnTableData;
import com.melverio.defender2.sprite.GlButton;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.GLText;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.sound.SoundType;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

public class TurnTable {
	
	private float _bgX ;
	private float _bgY ;
	private float _dragonX;
	private float _dragonY;
	private float _totalDuration;
	private float _totalDistance;
	
	//瞬时速度
	private float _v;
	//开始转时的初始速度
	private float _currentSpeed;
	private float _maxSpeed;
	private float _maxSpeedDuration;
	/**
	 * Seconds left at top speed. It is computed on entering MAX so that the remaining coast and
	 * the braking distance end exactly on _destAngle.
	 */
	private float _speedMaxDuration;
	private TurnState _state;
	
	
	private boolean _isTurning;
	private boolean _isShow ;
	
	private int _spinCount = 5;
	
	/**
	 * Accumulated wheel rotation in degrees, wrapped back by 360 in updateTurntable.
	 */
	private float _curAngle;
	/**
	 * Angle at which the last tick sound played. Starting at -22.5, half a 45-degree slot, makes
	 * the first tick come when a slot edge passes.
	 */
	private float _lastAngle;
	private float _destAngle;
	
	//结束等待
	private float _finishWaitTime;
	// 0,8
	private int _resultIdx;
	//自己的等级 0->5
	private int _gradeIdx;
	
	private String tag = "TurnTable";
	
	/**
	 * Rates in degrees per second: braking at -80/s², top speed 400/s, accelerating at 400/s². At
	 * those rates the UP phase lasts 1 s and braking lasts 5 s.
	 */
	private static final float SPEED_DOWN_VALUE = -80f;
	private static final float SPEED_TOP_VALUE = 400f;
	private static final float SPEED_TOP_DURATION = 0f;
	private static final float SPEED_UP_VALUE = 400f;
	
	private Bitmap _bg;
	private Bitmap _dragon;
	private Bitmap _point;
	private GlButton _goBtn;
	private Bitmap _coin;
	private Bitmap _stone;
	/**
	 * Index of the next tick sound, cycling from 0 to 3.
	 */
	private int _soundIdx;
	
	private GLText _ratioTxt;// 转盘top文字
	private GLText _numTxt;//转盘边上文字
	
	private FloatReward _floatReward;
	
	private enum TurnState{
		UP,MAX,DOWN,FINISH
	}
	
	public TurnTable(GLTextures textures){
		_totalDuration = 5;
		_spinCount = 5;
		_bg = new Bitmap(textures, 668, ScaleType.KeepRatio);
		_dragon = new Bitmap(textures, 671, ScaleType.KeepRatio);
		_point = new Bitmap(textures, 672, ScaleType.KeepRatio);
		// The GO button textures depend on Param.language.
		if(Param.language == 1){
			_goBtn = new GlButton(textures, 674, 674, 676, ScaleType.KeepRatio, 365,144);
		}else{
			_goBtn = new GlButton(textures, 673, 673, 675, ScaleType.KeepRatio, 365,144);
		}
		
		_coin = new Bitmap(textures, 130, ScaleType.KeepRatio);
		_stone	= new Bitmap(textures, 368, ScaleType.KeepRatio);
		
		_ratioTxt = new GLText(200, 25, ScaleType.KeepRatio);
		_ratioTxt.setFontSize(10);
		_ratioTxt.setFont(GameActivity.getContext().getString(R.string.font1_name));
		_ratioTxt.setAligh(AlignType.CENTER);
		
		_numTxt = new GLText(200, 25, ScaleType.KeepRatio);
		_numTxt.setFontSize(12);
		_numTxt.setFont(GameActivity.getContext().getString(R.string.font1_name));
		_numTxt.setAligh(AlignType.CENTER);
		_numTxt.setShadow(true);
		
		_floatReward = new FloatReward(textures);
		
		_bgX = Scene.getX(400f);
		_bgY = Scene.getY(200f);
		_dragonX = Scene.getX(400f);
		_dragonY = Scene.getY(240f);
		
		reset();
	}
	
	public void reset(){
		_isTurning = false;
		_isShow = false;
	}
	
	public void close(){
		_isShow = false;
	}
	
	public boolean isShow(){
		return _isShow;
	}

	/**
	 * 显示
	 */
	public void show(){
		_lastAngle = -22.5f;
		_curAngle = 0;
		_isTurning = false;
		// The grade is fixed when the wheel opens, so the labels and the later payout use the same
		// itemsNums row.
		_gradeIdx = TurnTableData.getGradeByStage(Param.stage);
		_goBtn.setPressable(true);
		_isShow = true;
	}
	
	public void draw(GL10 gl) {
		/**
		 * update
		 */
		if(_isShow){
			update();
			
			gl.glPushMatrix();
			gl.glTranslatef(_bgX,_bgY,0);
			// The whole wheel turns by -_curAngle, and slot i sits at -i*45 inside it. Because
			// _destAngle is close to -i*45 modulo 360, the winning slot stops within 20 degrees of
			// where slot 0 sits at rest.
			gl.glRotatef(-_curAngle, 0,0,1);
			gl.glTranslatef(-_bg.getWidth()/2f,-_bg.getHeight()/2f,0);
			_bg.draw(gl);
			float xOff = _bg.getWidth()/2f;
			float yOff = _bg.getHeight()/2f;
			
			for(int i =0;i<8;i++){
				gl.glPushMatrix();
				gl.glTranslatef(xOff,yOff,0);
				gl.glRotatef(-i*45f, 0,0,1);
				
				//文字
				gl.glPushMatrix();
				gl.glTranslatef(Scene.getX(-12),Scene.getY(86f),0);
							
				gl.glColor4f(1,1,1,1);
				// Even slots show the coin and odd slots show the stone, matching the
				// gold/magicStone alternation in itemsType.
				if(i % 2 == 0){
					_coin.draw(gl);
				}else{
					_stone.draw(gl);
				}
				gl.glTranslatef(-_numTxt.getWidth()/2f+Scene.getX(11f),-_numTxt.getHeight()/2f-Scene.getY(22),0);
				_numTxt.resetText();
				_numTxt.addText(TurnTableData.itemsNums[_gradeIdx][i]+"");
				_numTxt.draw(gl);
				gl.glTranslatef( 0,Scene.getY(74),0);
				_ratioTxt.resetText();
				_ratioTxt.addText(TurnTableData.rateNums[i]+"%");
				_ratioTxt.draw(gl);
				
				gl.glPopMatrix();
				
				
				gl.glPopMatrix();
			}
			
			
			
			
			gl.glPopMatrix();
			
			
			
			//龙
			gl.glPushMatrix();
			// The dragon and pointer are drawn outside the rotated matrix, so they stay still
			// while the wheel turns.
			gl.glTranslatef(_dragonX-_dragon.getWidth()/2f, _dragonY+_bg.getHeight()/2f-_dragon.getHeight()/2f, 0);
			_dragon.draw(gl);
			gl.glPopMatrix();
			
			gl.glPushMatrix();
			gl.glTranslatef(_bgX,_bgY,0);
			gl.glTranslatef(-_point.getWidth()/2f,-_point.getHeight()/2f,0);
			_point.draw(gl);
			gl.glPopMatrix();
			
			
			_goBtn.draw(gl);
		}
		// Drawn even when the wheel is hidden, so the popup started in onTurnFinished keeps
		// animating after _isShow becomes false.
		_floatReward.draw(gl);
		
	}

	private void update(){
		if(!_isTurning){return;}
		float delta = (Game.getLastSpanTime())/1000f;
		_totalDuration += delta;
		float d=0;
		if(TurnState.UP == _state){
			if(_v < SPEED_TOP_VALUE){
				float upDelta = delta;
				//速度达到上限 减速
				if(_v + delta * SPEED_TOP_VALUE >= SPEED_TOP_VALUE){
					upDelta = (SPEED_TOP_VALUE-_v)/SPEED_TOP_VALUE;
					_state = TurnState.MAX;
				}
				d = (float)((_v * upDelta) + 1/2.0*SPEED_UP_VALUE * upDelta *upDelta);
				_v += (upDelta * SPEED_UP_VALUE);
				if(_state == TurnState.MAX){
					_v = SPEED_TOP_VALUE;
					// time and distance needed to slow down from top speed to zero
					float downTime = (0-SPEED_TOP_VALUE)/SPEED_DOWN_VALUE;
					float downDistance = (float)((_v*downTime)+1/2.0*SPEED_DOWN_VALUE*downTime*downTime);
					float cur = _destAngle - d - _curAngle - downDistance;
					// Keeps the coast distance in [0, 360] so that top speed lasts at most one
					// extra turn.
					while(cur < 0){
						cur+= 360;
					}
					while(cur > 360){
						cur -= 360;
					}
					_speedMaxDuration = cur / _v;
				}
				// Whatever is left of the frame carries over into the MAX and DOWN phases below,
				// so time spent crossing a phase boundary is not lost.
				delta -= upDelta;
			}
		}
		if(TurnState.MAX == _state){
			if(delta > _speedMaxDuration){
				delta = delta - _speedMaxDuration;
				d += _v * _speedMaxDuration;
				_speedMaxDuration = 0;
				_state = TurnState.DOWN;
			}else{
				d += _v * delta;
				_speedMaxDuration -=  delta;
				delta = 0;
			}
		}
		if(TurnState.DOWN == _state){
			// Limiting delta to the time needed to stop keeps the speed from going below zero and
			// the wheel from rolling past its stopping point.
			float maxDelta = _v/-SPEED_DOWN_VALUE;
			if(delta > maxDelta){
				delta = maxDelta;
			}
			d += (float)((_v * delta) + 1/2.0*SPEED_DOWN_VALUE * delta *delta);
			_v += (delta * SPEED_DOWN_VALUE);
			if(_v <= 0){
				_v = 0;
				_state = TurnState.FINISH;
			}
		}
		
		// FINISH lingers for _finishWaitTime (0.5 s, set in start) before paying out.
		if(TurnState.FINISH == _state){
			_finishWaitTime -= delta;
			if(_finishWaitTime <= 0){
				onTurnFinished();
			}
		}
		_totalDistance += d;
		//check idx
		updateTurntable(d);
	}
	
	private void updateTurntable(float dis){
		_curAngle += dis;
		if(_curAngle > 360){
			_curAngle -= 360;
			_lastAngle -= 360;
		}
		SoundType[] turnSnd = {Sounds.TURNTABLE_1,Sounds.TURNTABLE_2,Sounds.TURNTABLE_3,Sounds.TURNTABLE_4};
		// Plays at most one tick per call, and _lastAngle moves 45 degrees each time, so ticks
		// that fall behind catch up over the next frames.
		if(_curAngle - _lastAngle > 45f){
			Game.sound.playSound(turnSnd[_soundIdx++]);
			_lastAngle += 45f;
			_soundIdx %= 4;
		}
	}

	private void onShowVideoAd(){
		AdHelper.showVideoAd();
	}
	
	/**
	 * The result and stop angle are drawn before any motion, so the spin animation only shows a
	 * prize that is already decided. Disabling the button blocks any further presses.
	 */
	public void start() {
		if(_isTurning){return;}
		_isTurning = true;
		_resultIdx = TurnTableData.getTurnResult();
		_destAngle = TurnTableData.getTurnDestAngle(_resultIdx);
		_v = 0;
		_currentSpeed = 0;
		_state = TurnState.UP;
		_goBtn.setPressable(false);
		_finishWaitTime = 0.5f;
	}
	
	private void onTurnFinished(){
		_isTurning = false;
		if(TurnTableData.itemsType[_resultIdx] == "gold"){
			// The amount comes from the grade chosen in show and the slot chosen in start.
			Param.gold += TurnTableData.itemsNums[_gradeIdx][_resultIdx];
			Save.saveData(Save.GOLD, Param.gold);
			_floatReward.showReward(130, TurnTableData.itemsNums[_gradeIdx][_resultIdx]);
		}else{
			Param.stone += TurnTableData.itemsNums[_gradeIdx][_resultIdx];
			Save.saveData(Save.STONE, Param.stone);
			_floatReward.showReward(368, TurnTableData.itemsNums[_gradeIdx][_resultIdx]);
		}

		// Hiding the wheel here still lets FloatReward draw through draw, which continues calling
		// it.
		_isShow = false;
	}
	
	public boolean touch(MotionEvent event, float x, float y,
			float x2, float y2) {
		if(!_isShow){return false;}
		// While the wheel spins, every touch is consumed and ignored.
		if(_isTurning){return true;}
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			if(_goBtn.contains(x, y)){
				_goBtn.press();
				return true;
			}
			// A press anywhere outside the GO button closes the wheel.
			if(_isShow){
				close();
				return true;
			}
		}
		if(event.getAction() == MotionEvent.ACTION_UP){
			// An ad is requested only when a press that began on the button also ends on it; the
			// button is released either way.
			if(_goBtn.isPressed()){
				if(_goBtn.contains(x, y)){
					onShowVideoAd();
				}
				_goBtn.release();
				return true;
			}
		}
		return false;
	}
}

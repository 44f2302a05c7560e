/*
 * Drives the whole game: the constructor loads shared data tables, builds one screen object per
 * scene into a static list indexed by the scene constants, and starts on the loading screen. Each
 * frame, drawFrame first calls updateFrame, which either updates the current scene or slides the
 * incoming and outgoing scenes sideways until the incoming one reaches x = 0. tranScene starts
 * such a change and sets ad visibility through the handler, and touches reach a scene only when no
 * change is running. A second MainGame in replay mode is updated and drawn as a small inset while
 * the main game is shown.
 */
package com.melverio.defender2;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;

import com.melverio.defender2.data.BowData;
import com.melverio.defender2.data.LogoData;
import com.melverio.defender2.data.MagicData;
import com.melverio.defender2.data.MissionData;
import com.melverio.defender2.data.MonsterData;
import com.melverio.defender2.game.AchvMng;
import com.melverio.defender2.game.Cover;
import com.melverio.defender2.game.Help;
import com.melverio.defender2.game.Loading;
import com.melverio.defender2.game.MainGame;
import com.melverio.defender2.game.OnlineData;
import com.melverio.defender2.game.Research;
import com.melverio.defender2.game.Shop;
import com.melverio.defender2.game.Stats;
import com.melverio.defender2.game.research.EquipButton;
import com.melverio.defender2.onlinedata.AchvData;
import com.melverio.defender2.report.Report;
import com.melverio.defender2.sprite.CriticalEffect;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.GLText;
import com.melverio.game.opengl.scale.CoordinateMapper;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.sound.SoundFactory;
import com.melverio.game.sound.SoundManager;
import com.moreexchange.IntervalMode;
import com.moreexchange.MoreExchange;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Game extends AbstractGame {
	
	public static final int COVER = 0;
	public static final int MAIN_GAME = 1;
	public static final int RESEARCH = 2;
	public static final int STATS = 3;
	public static final int LOADING = 4;
	public static final int SHOP = 5;
	public static final int ONLINE_DATA = 6;
	
	public static Random random = new Random();
	
	public static SoundManager sound;
	
	private float width;
	private float height;
	
	private Context _context;
	
	/**
	 * Set when the main game is entered. While it is set, the incoming scene is neither updated
	 * nor drawn, until drawFrame reloads textures and clears it.
	 */
	private static boolean texturesResetFlag ;
	
	private static Bitmap _battleFrame;
	
	/**
	 * TargetScene differs from CurrentScene only while a slide runs, and TransDirection holds that
	 * slide's direction.
	 */
	public static int CurrentScene;
	public static int TargetScene;
	public static int TransDirection; 
	
	
	
	private static Scene[] _sceneList;
	private static Cover _cover;
	public static MainGame _mainGame;
	/**
	 * Reset together with _mainGame and shown only through drawSmallWin.
	 */
	public static MainGame _replayGame;
	public static Research _research;
	private static Stats _stats;
	private static Loading _loading;
	private static Shop _shop;
	private static OnlineData _onlineData;
	
	private GLTextures _textures;
	
	
	public Game(GameActivity context, GLTextures textures, Handler handler) {
		super(context, handler);
		
		_textures = textures;
		
		_context = context;
		
		sound = SoundFactory.getInstance(context, Sounds.ALL_SOUNDS);
		// A new sound manager plays nothing yet, so the cover starts its music again on a restart.
		Param.CURRENT_MUSIC = null;
		
		_battleFrame = new Bitmap(textures, 463);
		
		CriticalEffect.init(textures);
		
		Scene.sceneInit();
		
		MonsterData.init(textures);
		BowData.init(textures);
		
		EquipButton.init(textures);
		MagicData.init(textures);
		MissionData.init();
		LogoData.init(textures);
		Report.init();
		AchvData.initLogo(textures);
		AchvMng.init(context);
		GLText.setDefaultTypeface(context.getString(R.string.font_default_name));
		
		_cover = new Cover(this, textures, handler);
		
		_mainGame = new MainGame(this, context, textures, handler);
		_mainGame.setOnlineMode(false);
		
		_replayGame = new MainGame(this, context, textures, handler);
		_replayGame.setReplayMode(true);
		_replayGame.setOnlineMode(true);
		
		_research = new Research(textures);
		
		_stats = new Stats(textures);
		
		_loading = new Loading(textures);
		
		_shop = new Shop(context, textures);
		
		_onlineData = new OnlineData(_context,textures, _mainGame);
		
		// The order must equal the scene constants, COVER 0 to ONLINE_DATA 6, because scenes are
		// looked up by id.
		_sceneList = new Scene[] { _cover, _mainGame, _research, _stats, _loading, _shop,_onlineData };
		
		Help.init(textures, handler);
		
		
		
		CoordinateMapper coordMapper = ScaleFactory.COORD_MAPPER;
		
		width = coordMapper.genGameLengthX(Param.DESIGNED_SCREEN_WIDTH);
		height = coordMapper.genGameLengthY(Param.DESIGNED_SCREEN_HEIGHT);
		
		CurrentScene = LOADING;
		TargetScene = CurrentScene;
		
		texturesResetFlag = false;
		// HIDE_AD has no registered default, so it reads 0 and ads show until another value is
		// saved. Save must be initialised first, since loadData reads its files directly.
		Param.isShowAd = Save.loadData(Save.HIDE_AD,Save.GLOBAL_DATA) == 0;
		if(!Param.isShowAd)
			MoreExchange.setIntervalMode(IntervalMode.Purchased);
		
	
		
		
	}
	
    //Md5加密方法
    public final static String  md5(final String  s) {
        // Returns the MD5 of the UTF-8 bytes as 32 lowercase hex digits, or null if the digest
        // fails. Each of the 16 bytes gives two digits, high nibble first, so byte -1 gives ff and
        // 0x3a gives 3a.
        final String  MD5 = "MD5";
        try  {
            byte[] bytes;
			try {
				bytes = s.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				bytes = new byte[0];
			}
            // Create Message Digest from MD5 Algorithm
            MessageDigest digest = MessageDigest.getInstance(MD5);
            digest.update(bytes);
            byte[] messageDigest = digest.digest();
            // Create Hex String from Hash
            char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5','6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
            char[] ret = new char[32];
            int j = 0;
            for (int i=0; i<16; i++) {     
         	    int b = messageDigest[i];
         	   ret[j++] = HEX_DIGITS[b >>> 4 & 0x0F];     
         	   ret[j++] = HEX_DIGITS[b & 0x0F]; 
         	  }
            return new String(ret);
        }  catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
	
	public static float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2)
				* (y1 - y2));
	}
	
	/**
	 * Only directions 0 and 1 set an offset. 0 places the incoming scene one screen width to the
	 * right so it slides left, and 1 places it one width to the left so it slides right.
	 */
	public static void tranScene(int sceneID, int direction) {
		
		switch (direction) {
		case 0:
			_sceneList[sceneID].sceneX = Scene.screenWidth;
			break;
		case 1:
			_sceneList[sceneID].sceneX = -Scene.screenWidth;
			break;
		}
		
		// Each change hides the ad first, and the scene cases may show it again at their own
		// position; the research screen shows it only after stage 1.
		resume();
		_handler.sendMessage(_handler.obtainMessage(AdController.HIDE));
		
		switch (sceneID) {
		case COVER:
			_cover.reset();
			_handler.sendMessage(_handler.obtainMessage(AdController.SHOW, AdController.DOWN_LEFT, 0));
			break;
		case MAIN_GAME:
			_handler.sendMessage(_handler.obtainMessage(AdController.HIDE));
			_replayGame.reset();
			_mainGame.reset();
			// Holds back the slide by one frame so drawFrame can reload textures first.
			texturesResetFlag = true;
			break;
		case RESEARCH:
			_research.init();
			if(Param.stage > 1){
				_handler.sendMessage(_handler.obtainMessage(AdController.SHOW, AdController.DOWN_LEFT, 0));
			}
			break;
		case STATS:
			_stats.reset();
			_handler.sendMessage(_handler.obtainMessage(AdController.SHOW, AdController.TOP_MID, 0));
			break;
		case SHOP:
			_shop.init();
			_handler.sendEmptyMessage(R.id.checkPurchaseSupportted);
			break;
		case ONLINE_DATA:
			_handler.sendMessage(_handler.obtainMessage(AdController.SHOW, AdController.DOWN_MID, 0));
			_onlineData.reset();
			break;
		}
		
		// Set last, after the target is reset; from here on, touches are ignored until the slide
		// ends.
		TransDirection = direction;
		TargetScene = sceneID;
	}
	
	//关卡过后数据
	public static void stagePassDataSend(){

		
	}
	
	//重打按钮被按下
	public static void retryAct() {
		// Saves gold, stone and achievements first. In online mode the loss is counted and saved,
		// and the online screen slides in from the left. In local mode, stage 1 restarts the
		// battle in place and later stages return to research.
		Save.pauseSaveData();
		resume();
		_handler.sendMessage(_handler.obtainMessage(AdController.HIDE));
		if(Param.isOnlineMode){
			Param.lose++;
			Save.saveData(Save.LOSE, Param.lose);
			tranScene(ONLINE_DATA, 1);
		}else{
			//本地模式时
			if(Param.stage > 1){
				tranScene(Game.RESEARCH, 1);
			}
			else {
				_mainGame.reset();
			}
			
		}
		
		
	}

	public void touch(MotionEvent ev) {
		float x2 = 0, y2 = 0;
		float x1 = ev.getX();
		// Flips y to bottom-up coordinates to match GL drawing, taking
		// Scene.getY(Param.DESIGNED_SCREEN_HEIGHT) as the screen height. x2 and y2 stay 0 unless a
		// second pointer exists.
		float y1 = Scene.getY(Param.DESIGNED_SCREEN_HEIGHT) - ev.getY();


		if (ev.getPointerCount() > 1) {

			x2 = ev.getX(1);
			y2 = Scene.getY(Param.DESIGNED_SCREEN_HEIGHT) - ev.getY(1);

		}
		// Input is dropped while a slide runs.
		if ( CurrentScene == TargetScene) {
			_sceneList[CurrentScene].touch(ev, x1, y1, x2, y2);
		}

	}
	
	
	
	
	public static void drawSmallWin(GL10 gl){		
		
		// Draws the replay game at 0.375 scale at design point (505, 300), then the frame. GL
		// applies the frame's transforms in reverse, so the frame is moved to (460, 280) and then
		// scaled by 1.03 about y = 240.
		if (CurrentScene == MAIN_GAME) {
			gl.glPushMatrix();
			gl.glTranslatef(Scene.getX(505), Scene.getY(300), 0);
			gl.glScalef(0.375f, 0.375f, 1);
			_replayGame.draw(gl);
			gl.glPopMatrix();
			
			//for frame
			gl.glPushMatrix();
			gl.glTranslatef(0, Scene.getY(240), 0);
			gl.glScalef(1.03f, 1.03f, 1);
			gl.glTranslatef(0, -Scene.getY(240), 0);
			gl.glTranslatef(Scene.getX(460), Scene.getY(280), 0);
			_battleFrame.draw(gl);
			gl.glPopMatrix();
			
		}
	}
	
	
	@Override
	public void drawFrame(GL10 gl) {
		
		// State advances before drawing, so a slide's snap to 0 shows in the same frame, and the
		// incoming scene is drawn after the current one.
		updateFrame();

		_sceneList[CurrentScene].SceneDraw(gl);

		if (CurrentScene != TargetScene) {
			if (!texturesResetFlag)
				_sceneList[TargetScene].SceneDraw(gl);
		}
		
		// On the frame the main game is entered, the incoming scene is skipped, textures are
		// reloaded and the flag is cleared, so the slide starts on the next frame.
		if (texturesResetFlag && CurrentScene != TargetScene) {

			_textures.resetTexturesLoad(gl);

			texturesResetFlag = false;

		}
		
	}
	
	public static void replayUpdate(){
		
		// Uses the same condition as drawSmallWin, so the replay advances only while it is
		// visible.
		if (CurrentScene == MAIN_GAME) {
			_replayGame.update();
		}
		
	}

	@Override
	public void updateFrame(){
		super.updateFrame();
		
		if (TargetScene == CurrentScene) {
			
			_sceneList[CurrentScene].update();
		}
		
		// During a slide only the incoming scene updates; the outgoing one is just moved.
		if (TargetScene != CurrentScene) {
			
			if (!texturesResetFlag){
				_sceneList[TargetScene].update();
				
				switch (TransDirection) {
				case 0:
				{
					// The step scales with the remaining offset so the slide eases out, with a
					// floor of 20 so it finishes: offset 800 and span 16 give 160, while offset 40
					// gives 8, raised to 20.
					float step = getLastSpanTime() * _sceneList[TargetScene].sceneX / 80;

					if (step < 20)
						step = 20;

					_sceneList[TargetScene].sceneX -= step;
					// Both scenes move by the same step, so they stay one screen width apart.
					_sceneList[CurrentScene].sceneX -= step;

					// Only the incoming scene is clamped to 0, and setting CurrentScene ends the
					// slide.
					if (_sceneList[TargetScene].sceneX <= 0) {
						_sceneList[TargetScene].sceneX = 0;
						CurrentScene = TargetScene;
					}

					break;
				}
				case 1:
				{
					// Here sceneX is negative, so negating keeps step positive; sceneX -800 and
					// span 16 give 160.
					float step = -getLastSpanTime()
							* _sceneList[TargetScene].sceneX / 80;

					if (step < 20)
						step = 20;

					_sceneList[TargetScene].sceneX += step;
					_sceneList[CurrentScene].sceneX += step;

					if (_sceneList[TargetScene].sceneX >= 0) {
						_sceneList[TargetScene].sceneX = 0;
						CurrentScene = TargetScene;
					}
					break;
				}
				}
			}

		}
		
		
		AchvMng.update();
		
	}
	
	
}

/*
 * Holds the game's global settings and state as static fields: fixed tuning values and design
 * sizes, plus mutable player, battle and mode data that other classes read and write directly.
 * Game, for example, flips touch y using DESIGNED_SCREEN_HEIGHT, checks stage and isOnlineMode
 * when a retry is pressed, increments lose, and sets isShowAd and clears CURRENT_MUSIC at
 * start-up. Save writes gold and stone from here when data is saved on pause.
 */
package com.melverio.defender2;

import com.melverio.game.sound.SoundType;

public class Param {
	
	public static final boolean IS_FAKE_LANDSCAPE = false;
	public static final boolean GAME_LANDSCAPE = true;
	public static boolean IS_TOWARDS_LEFT = true;
	public static boolean CLIP_EXTRA_AREA = false;

	public static final int BE_HIT_TIME = 200;

	public static final int GAME_FRAME_LIMIT = 50;
	public static final int MAGIC_FRAME_TIME = 80;

	public static final int WALL_X = 150;
	public static final int BOW_X = 10;
	public static final int BOW_Y = 240;

	public static final int DIE_SHOW_TIME = 2000;
	public static final float ARROW_WIDTH_MID_FIX = 0.1f;
	
	public static final int MAX_REP_LEVEL = 15;
	/**
	 * Equals the index of "needed" in textureFolder.
	 */
	public static final int NEEDED = 8; 
	public static int repHp;
	public static int repMp;
	public static int repMpPercent;
	public static int repHpPercent;
	
	//strengthen
	public static int multi_power;
	public static int powerShot_dis;
	public static int fatalBlow_rate;
	public static int atkSpd_decRate;
	public static int lifePercent;
	
	
	//reputation time
	public static int repTime;
	public static boolean isCreate ;
	
	//Player Data
	public static int stone;
	public static int gold;
	public static int level;
	public static int xp;
	public static int stage;
	public static int win;
	public static int lose;
	public static boolean isWin;
	public static long singleGameTime;
	public static int time;
	public static int btLevel;
	public static int kills;
	public static int totalKills;
	public static int addManaData;
	public static int costStone;
	public static int costCoin;
	public static int castFire;
	public static int castIce;
	public static int castLight;
	public static int shopEnterScene;
	public static int rewardStone;
	//Equip
	public static int[] spellData = new int[9];
	//use the random seed
	public static long randomSeed1;
	public static long randomSeed2;
	public static long randomSeed3;
	
	//single mode Data
	public static int btTime;
	public static int extraLocalXp;
	public static int extraGold;
	public static int extraFire;
	public static int extraIce;
	public static int extraLight;
	public static int extraMana;
	public static int extraDmg;
	
	
	public static int extraBattleXp;
	
	//button Data
	public static final int MORE_BUTTON = 0;
	public static final int SHARE_BUTTON = 1;
	public static final int COVER_BUTTON_CLICK = 10;
	
	//showRecommentPage
	public static final int SHOW_RATE = 4;
	public static final int SHOW_RECOMMEND = 500;
	public static final int SHOW_REPORT_CHEATER = 503;
	public static final int SHOW_REPORT_CHEATER_FAILED = 504;
	public static final int SHOW_SIGN_IN_FAILED = 505;
	
	public static final int GET_SPONSOR_PAY = 502;
	public static final int SHOW_SPONSOR_PAY = 501;
	
	
	//textureManager Data 
	public static final int ALWAYS = 0;
	/**
	 * These texture group ids index textureFolder, ALWAYS 0 through ONLINE_DATA 9, with 8 taken by
	 * NEEDED. They are a separate numbering from the scene ids in Game, where COVER is 0.
	 */
	public static final int COVER = 1;
	public static final int MODE = 2;
	public static final int RESEARCH = 3;
	public static final int ACHIEVE = 4;
	public static final int SHOP = 5;
	public static final int GAME = 6;
	public static final int STATS = 7;
	public static final int ONLINE_DATA = 9; 
	/**
	 * Entry order must match the group constants above.
	 */
	public static final String[] textureFolder = {"always", "cover","mode", "research", "achieve", "shop", "game", "stats","needed","onlinedata"};

	public static float Density = 0.0f;
	
	public static int language;
	
	//DIP value
	public static final int DESIGNED_SCREEN_WIDTH = 800;
	/**
	 * Game maps this 800 by 480 design size to game lengths and uses the height to flip touch y.
	 */
	public static final int DESIGNED_SCREEN_HEIGHT = 480;
	
	//SoundData Data
	//Music
	public static boolean MUSIC_FLAG = true;
	/**
	 * Reset to null by the Game constructor when a new sound manager is created.
	 */
	public static SoundType CURRENT_MUSIC = null;
	
	public static boolean SOUND_EFFECT_FLAG = true ;
	
	//online mode data
	public static final int METEOR_SPEED = 1000;
	public static final int MISSILE_SPEED = 500;
	public static int singleBattleTime;
	public static boolean isOnlineMode ;
	public static final int CURRENT_REP_VERSION = 601; 
	
	public static String battleId ;
	
	public static final int STONE_ORIGINAL = 2;
	/**
	 * Save.encrypt hashes GOLD_ORIGINAL as the first gold check value, and the default gold in
	 * Save is the same 100.
	 */
	public static final int GOLD_ORIGINAL = 100;

	public static boolean isMoreHighLight ;
	/**
	 * Set at start-up from Save.HIDE_AD, and true only when that stored value is 0.
	 */
	public static boolean isShowAd ;
	/**
	 * Maximum length of a name
	 */
	public static final int ID_MAX_LENGTH = 12;
}

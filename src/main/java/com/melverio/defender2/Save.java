/*
 * Persists game data in four private SharedPreferences files named save0 to save3. Indices 0 to 2
 * are save slots and 3 (GLOBAL_DATA) holds global data, which the overloads without a file number
 * use. init(Context) must run before any other call, since most methods read the file array
 * directly. Integer reads fall back to a lazily built table of new-game defaults. Writing gold or
 * stone also stores an MD5 of the value joined with the device's ANDROID_ID under a key prefixed
 * with checkValue.
 */
package com.melverio.defender2;

import android.content.Context;
import android.content.SharedPreferences;

import com.melverio.defender2.onlinedata.AchvData;

import java.util.HashMap;

public class Save {
	
	public static final int SAVE_INDEX_1 = 0;
	public static final int SAVE_INDEX_2 = 1;
	public static final int SAVE_INDEX_3 = 2;
	
	public static final int GLOBAL_DATA = 3;
	
	public static final String STAGE = "stage";
	public static final String WIN = "winGame";
	public static final String LOSE = "loseGame";
	public static final String LEVEL = "level";
	public static final String XP = "exp";
	public static final String GOLD = "gold";
	public static final String STONE = "magicStone";
	public static final String BTL_LEVEL = "battleLevel";
	public static final String BTL_TIME = "battleTime";
	public static final String SKILL_LEVEL = "skillLevel";
	public static final String BOW_LOCK = "bowLock";
	public static final String BOW_GET = "bowGet";
	public static final String EQUIPED_BOW = "equipBow";
	public static final String EQUIPED_MAGIC = "equipMagic";
	public static final String KILLS = "killMonster";
	public static final String COST_COIN = "costCoin";
	public static final String COST_STONE = "costStone";
	public static final String FIRE_CAST = "fireCast";
	public static final String ICE_CAST = "iceCast";
	public static final String LIGHT_CAST = "lightCast";
	public static final String SOUND_FLAG = "soundFlag";
	public static final String MUSIC_FLAG = "musicFlag";
	public static final String CHECK_DEVICEID = "checkDeviceID";
	public static final String CHECK_KEY = "checkChar";
	public static final String CHECK_VALUE = "checkValue";
	public static final String DEVICEID = "deviceID";
	public static final String NAME = "playerName";
	public static final String HARD_MODE = "hardMode";
	public static final String PUR_RATE = "purchase";
	public static final String TAPJOY_RATE = "tapjoy";
	public static final String HELP = "help";
	public static final String SUPER_PACK = "superPack";//use it to judge when super pack is bought
	public static final String HIDE_AD = "isShowAd";//use for hide ad
	public static final String NEWBIE_PACK = "newbiePack";//use it to judge when newbie pack is bought
	public static final String SHOW_SUPER_PACK_PIC_TIME = "superPackPicTime";//record the time of super pack showing
	public static final String SHOW_DISCOUNT_PIC_TIME = "discountPicTime";//record the time of discount picture showing
	public static final String SHOW_NEW_PACK_PIC_TIME = "newPackPicTime";//record the time of new pack picture showing
	public static final String SHOW_TAPJOY_PIC_TIME = "tapjoyPicTime";//record the time of tapjoy picture showing
	
	/**
	 * Holds 0 to 3, the same as the loop index in init, so file i is named "save" followed by i.
	 */
	private static final int[] SaveFiles = {SAVE_INDEX_1, SAVE_INDEX_2, SAVE_INDEX_3, GLOBAL_DATA};
	private static SharedPreferences[] _saves = new SharedPreferences[SaveFiles.length];
	private static Context _context;
	
	public static void init(Context context){
		_context = context;
		init();
	}
	
	private static void init(){
		for(int i=0;i<SaveFiles.length;i++){
			_saves[i] = _context.getSharedPreferences("save"+i, Context.MODE_PRIVATE);
		}
	}
	
	public static void saveData(String type, int value){
		saveData(type, value, Save.GLOBAL_DATA);
	}
	/**
	 * Writes the current gold and stone to the global file, each with its check string, then the
	 * achievement data.
	 */
	public static void pauseSaveData(){
		saveData(GOLD, Param.gold);
		saveData(STONE, Param.stone);
		AchvData.saveAchvData();
	}
	public static void saveTime(String type, long value){
		// Does nothing if init has not run; loadTime has no such guard.
		if(_saves[Save.GLOBAL_DATA] != null){
			SharedPreferences.Editor editor = _saves[Save.GLOBAL_DATA].edit();
			editor.putLong(type, value);
			editor.commit();
		}
	}
	
	public static long loadTime(String type){
		
		// A missing time falls back to the integer default for the key, which is 0 for keys not in
		// the table.
		int defaultValue = getDefaultValue(type);
		return _saves[Save.GLOBAL_DATA].getLong(type, defaultValue);
		
	}
	
	
	public static void saveData(String type, int value, int fileNum){
		
		if(_saves[fileNum] != null){
			SharedPreferences.Editor editor = _saves[fileNum].edit();
			editor.putInt(type, value);
			
			// Compared by reference, so the check string is written only when the caller passes
			// the GOLD or STONE constant or another literal with that text. It goes under
			// checkValuegold or checkValuemagicStone, and gold 250 with device id X hashes the
			// string 250X.
			if ("gold" == type || "magicStone" == type) {
				
				String deviceid = android.provider.Settings.System.getString(_context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
				type = Save.CHECK_VALUE + type;
				String checkKey = Game.md5(value + deviceid);
				editor.putString(type, checkKey);

			}
			
			// The int and its check string are committed together in one edit.
			editor.commit();
		}
	}
	
	
	public static void clearData(int fileNum){
		// Removes every key in that file, which in the global file includes the check strings and
		// the stored device id.
		SharedPreferences.Editor editor = _saves[fileNum].edit();
		editor.clear();
		editor.commit();
	}
	
	public static void clearData() {
		clearData(Save.GLOBAL_DATA);
		
	}
	
	public static int loadData(String type){
		return loadData(type, GLOBAL_DATA);
	}
	
	
	/**
	 * Writes check strings for the starting values, gold Param.GOLD_ORIGINAL (100) and stone 5,
	 * which match the defaults in newGameInit.
	 */
	private static void encrypt(){
		
		String deviceID = android.provider.Settings.System.getString(_context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		SharedPreferences.Editor editor = _saves[Save.GLOBAL_DATA].edit();
		String type = Save.CHECK_VALUE + Save.GOLD;
		String checkKey = Game.md5(Param.GOLD_ORIGINAL + deviceID);
		
		editor.putString(type, checkKey);
		
		type = Save.CHECK_VALUE + Save.STONE;
		checkKey = Game.md5(5 + deviceID);
		
		editor.putString(type, checkKey);
		
		editor.commit();
		
	}

	public static String loadDeviceID() {

		String deviceID = "";

		// CHECK_DEVICEID has no registered default, so it reads 0 until the first run stores 1.
		// Only then is the id built as ANDROID_ID followed by a random int, saved, and the
		// starting check strings written.
		if (loadData(Save.CHECK_DEVICEID) == 0) {

			if (_saves[Save.GLOBAL_DATA] != null) {

				deviceID = android.provider.Settings.System.getString(
						_context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);

				deviceID = deviceID + Game.random.nextInt();

				SharedPreferences.Editor editor = _saves[Save.GLOBAL_DATA]
						.edit();

				editor.putString(Save.DEVICEID, deviceID);
				editor.commit();

				Save.saveData(Save.CHECK_DEVICEID, 1);

				encrypt();

			}
		}

		// Returns the stored id; the local value is used only if none was stored.
		return _saves[Save.GLOBAL_DATA].getString(Save.DEVICEID, deviceID);

	}
	
	public static String loadName(){
		// Defaults to "player" when no name has been saved.
		return _saves[Save.GLOBAL_DATA].getString(Save.NAME, "player");
	}
	
	public static void saveName(String name){
		if (_saves[Save.GLOBAL_DATA] != null) {
			SharedPreferences.Editor editor = _saves[Save.GLOBAL_DATA]
					.edit();
			editor.putString(Save.NAME, name);
			editor.commit();
		}
	}
	
	public static int loadData(String type, int fileNum){
		int defaultValue = getDefaultValue(type);
		return _saves[fileNum].getInt(type, defaultValue);
	}
	
	private static boolean checkSum(int value, String checkMd5) {

		String deviceid = android.provider.Settings.System.getString(
				_context.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);

		String _check = Game.md5(value + deviceid);

		if (_check.equals(checkMd5))
			return true;
		else
			return false;

	}
	
	/**
	 * Builds the default table on first use, and keys not in it default to 0. For example, bowGet3
	 * gives 1, equipMagic1 gives -1 and skillLevel7 gives 1.
	 */
	public static int getDefaultValue(String key) {
		if (_defaultValues == null) {
			_defaultValues = new HashMap<String, Integer>();
			newGameInit();
		}

		Integer value = _defaultValues.get(key);

		return value == null ? 0 : value;
	}
			
	private static HashMap<String, Integer> _defaultValues;
	
	private static void addValue(String key, int value) {
		_defaultValues.put(key, value);
	} 
	
	private static void newGameInit(){
		addValue(STAGE, 1);
		addValue(WIN, 0);
		addValue(LOSE, 0);
		addValue(LEVEL, 1);
		addValue(XP, 0);
		addValue(GOLD, 100);
		addValue(STONE, 5);
		addValue(BTL_LEVEL, 1);
		// Registers bowGet0 to bowGet9, each with default 1.
		for (int i = 0; i < 10; i++) {
			addValue(BOW_GET + i, 1);
		}
		addValue(EQUIPED_BOW, 0);
		// equipMagic0 defaults to 0, and equipMagic1 and equipMagic2 default to -1.
		addValue(EQUIPED_MAGIC + "0", 0);
		addValue(EQUIPED_MAGIC + "1", -1);
		addValue(EQUIPED_MAGIC + "2", -1);
		addValue(KILLS, 0);
		addValue(COST_COIN, 0);
		addValue(COST_STONE, 0);
		addValue(FIRE_CAST, 0);
		addValue(ICE_CAST, 0);
		addValue(LIGHT_CAST, 0);
		// Only skill levels 0, 7, 8, 14 and 15 start at 1; every other skillLevel key reads 0.
		addValue(SKILL_LEVEL + 7, 1);
		addValue(SKILL_LEVEL + 8, 1);
		addValue(SKILL_LEVEL + 0, 1);
		addValue(SKILL_LEVEL + 14, 1);
		addValue(SKILL_LEVEL + 15, 1);
	}
}

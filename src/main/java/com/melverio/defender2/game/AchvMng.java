/*
 * Tracks progress on eight achievement types and forwards it to the activity's sign-in,
 * achievement and leaderboard calls. init records the activity and loads each type's current level
 * from AchvData. checkAchvInGame queues newly reached levels, pushAchvOnSignIn queues every
 * reached level, and update sends one queued entry per call. Every call into the activity is
 * wrapped so that a failure only prints a stack trace.
 */
package com.melverio.defender2.game;

import com.melverio.defender2.GameActivity;
import com.melverio.defender2.Param;
import com.melverio.defender2.R;
import com.melverio.defender2.Save;
import com.melverio.defender2.onlinedata.AchvData;

import java.util.LinkedList;

public class AchvMng {
	
	private static int[] _achvLv;
	
	private static LinkedList<int[]> achvPushList;
	
	/**
	 * Achievement string resource ids, indexed by type and then by tier 0 to 2; init fills them.
	 */
	private static int[][] ACHV_ID;
	
	private static GameActivity _act;
	
	static {
		ACHV_ID = new int[8][3];
		_achvLv = new int[8];
		achvPushList = new LinkedList<int[]>();
	}
	
	public static void init(GameActivity act) {
		_act = act;
		for(int i = 0; i < 8; i++) {
			_achvLv[i] = AchvData.getLevel(i, AchvData.getCurAmount(i));
		}
		ACHV_ID[0][0] = R.string.achv_gold_1;
		ACHV_ID[0][1] = R.string.achv_gold_2;
		ACHV_ID[0][2] = R.string.achv_gold_3;		
		ACHV_ID[1][0] = R.string.achv_stone_1;
		ACHV_ID[1][1] = R.string.achv_stone_2;
		ACHV_ID[1][2] = R.string.achv_stone_3;
		ACHV_ID[3][0] = R.string.achv_stage_1;
		ACHV_ID[3][1] = R.string.achv_stage_2;
		ACHV_ID[3][2] = R.string.achv_stage_3;
		ACHV_ID[2][0] = R.string.achv_kill_1;
		ACHV_ID[2][1] = R.string.achv_kill_2;
		ACHV_ID[2][2] = R.string.achv_kill_3;
		ACHV_ID[4][0] = R.string.achv_win_1;
		ACHV_ID[4][1] = R.string.achv_win_2;
		ACHV_ID[4][2] = R.string.achv_win_3;
		ACHV_ID[5][0] = R.string.achv_fire_1;
		ACHV_ID[5][1] = R.string.achv_fire_2;
		ACHV_ID[5][2] = R.string.achv_fire_3;	
		ACHV_ID[6][0] = R.string.achv_ice_1;
		ACHV_ID[6][1] = R.string.achv_ice_2;
		ACHV_ID[6][2] = R.string.achv_ice_3;
		ACHV_ID[7][0] = R.string.achv_light_1;
		ACHV_ID[7][1] = R.string.achv_light_2;
		ACHV_ID[7][2] = R.string.achv_light_3;
	}

	public static void checkAchvInGame(int type) {
		// queue the reached level once the data level passes the stored one
		if(AchvData.getLevel(type, AchvData.getCurAmount(type)) > _achvLv[type]) {
			// push adds at the head and update pops from the head, so the newest entry is sent
			// first.
			achvPushList.push(new int[] {
				type,
				_achvLv[type]
			});
			_achvLv[type]++;
		}
	}
	
	public static void pushStageScoreInGame(int stage) {
		try {
			_act.submitStageScore(stage);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void pushBattleWinInGame(int win) {
		try {
			_act.submitBattleWin(win);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void signIn() {
		try {
			if(!_act.isSignIn()) _act.signIn();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void signOut() {
		try {
			if(_act.isSignIn()) _act.signOut();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static boolean isSignIn() {
		try {
			return _act.isSignIn();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static void showAchvBoard() {
		try {
			if(_act.isSignIn()) _act.showAchvBoard();
			else _act.signIn();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void showStageBoard() {
		try {
			if(_act.isSignIn()) _act.showStageBoard();
			else _act.signIn();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void pushAchvOnSignIn() {
		for(int i = 0; i < 8; i++) {
			// Queues tiers 0 to _achvLv[i] - 1, resending every tier already reached.
			for(int j = 0; j < _achvLv[i]; j++) {
				achvPushList.push(new int[] {
					i, j
				});
			}
		}
		
		// Values below 1 count as not yet loaded and are read from Save before being submitted.
		if(Param.stage < 1) {
			Param.stage = Save.loadData(Save.STAGE);
		}
		
		if(Param.win < 1) {
			Param.win = Save.loadData(Save.WIN);
		}
		
		pushStageScoreInGame(Param.stage);
		pushBattleWinInGame(Param.win);
	}

	private static void pushSingleAchv(int type, int level) {
		try {
			_act.pushAccomplishments(ACHV_ID[type][level]);
			// Tiers 0 and 1 also pass the next tier's id to showAchv; ACHV_ID has only three tiers
			// per type.
			switch(level) {
			case 0:
			case 1 :
				_act.showAchv(ACHV_ID[type][level + 1]);
			}
		} catch(Throwable e) {
			e.printStackTrace();
		}
	}

	public static void update() {
		// Sends at most one entry per call, so a backlog drains over several calls.
		if(!achvPushList.isEmpty()) {
			int[] achv = achvPushList.pop();
			pushSingleAchv(achv[0], achv[1]);
		}
	}
}

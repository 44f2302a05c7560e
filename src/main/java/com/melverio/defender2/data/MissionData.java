package com.melverio.defender2.data;

/**
 * Which monsters come in a stage and how many: each kind comes from its first stage on, one more
 * every stage after.
 */
public class MissionData {
	/** For each monster kind: its first stage and how many come then. */
	private static int[][] _table;

	public static void init() {
		_table = new int[][] { { 1, 5 }, { 3, 2 }, { 6, 1 } };
	}

	public static int getCount(int stage, int kind) {
		return stage < _table[kind][0] ? 0 : _table[kind][1] + stage - _table[kind][0];
	}

	/** The stage's monsters, kind by kind, before the battle shuffles their order. */
	public static int[] getWave(int stage) {
		int length = 0;
		for (int kind = 0; kind < MonsterData.KIND_NUM; kind++) {
			length += getCount(stage, kind);
		}
		int[] wave = new int[length];
		int i = 0;
		for (int kind = 0; kind < MonsterData.KIND_NUM; kind++) {
			for (int n = getCount(stage, kind); n > 0; n--) {
				wave[i++] = kind;
			}
		}
		return wave;
	}
}

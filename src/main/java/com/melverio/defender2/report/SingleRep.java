/*
 * One replay record: an act code (UPLOAD, DOWNLOAD or REPORT), header values such as level, time,
 * device, name and three random seeds, and one sub-record per game system.
 */
package com.melverio.defender2.report;

import com.melverio.defender2.data.ItemParam;

public class SingleRep {
	public static final int UPLOAD = 0;
	public static final int DOWNLOAD = 1;
	public static final int REPORT = 2;

	public int act;
	public short version;
	public short repLevel;
	public short time = 0;
	public int[] itemLv = new int[ItemParam.ITEM_NUM];
	public String deviceID = "";
	public String name = "";
	public long randomSeed1 = 0;
	public long randomSeed2 = 0;
	public long randomSeed3 = 0;

	public WallRep wallRep = new WallRep();
	public ManaRep manaRep = new ManaRep();
	public ArrowRep arrowRep = new ArrowRep();
	public MagicRep magicRep = new MagicRep();
	public MonsterRep monsterRep = new MonsterRep();

	/**
	 * Rewinds the wall, mana, magic and arrow playback cursors so a replay can start again from
	 * the first event.
	 */
	public void resetPoint() {
		wallRep.resetPoint();
		manaRep.resetPoint();
		magicRep.resetPoint();
		arrowRep.resetPoint();
	}

}

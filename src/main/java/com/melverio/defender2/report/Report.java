/*
 * Keeps two shared replay records, one recorded during play and one filled by a download, and
 * queues each outgoing action as a SingleRep tagged with its act code through RepMng.addRep. init
 * must run before hasReport or the getters, since both records start null.
 */
package com.melverio.defender2.report;

import com.melverio.defender2.Param;
import com.melverio.defender2.Save;
import com.melverio.defender2.data.ItemParam;

public class Report {
	private static SingleRep _recRep;
	private static SingleRep _readRep;

	public static boolean isLoading = false;
	public static boolean isSuccess = false;

	public static void init() {
		_recRep = new SingleRep();
		_readRep = new SingleRep();
	}

	public static void recRepReset() {
		_recRep = new SingleRep();
	}

	/**
	 * False for the fresh record downloadReport creates, whose time starts at 0, until something
	 * gives it a positive time.
	 */
	public static boolean hasReport() {
		return _readRep.time > 0;
	}

	public static void reportCheater() {
		SingleRep rep = new SingleRep();
		rep.act = SingleRep.REPORT;
		RepMng.getInstance().addRep(rep);
	}

	public static void uploadReport() {
		_recRep.act = SingleRep.UPLOAD;
		_recRep.version = Param.CURRENT_REP_VERSION;
		_recRep.repLevel = (short) Param.btLevel;
		// Milliseconds become whole seconds, e.g. 125400 becomes 125.
		_recRep.time = (short) (Param.time / 1000);
		_recRep.deviceID = Save.loadDeviceID();
		_recRep.name = Save.loadName();

		_recRep.randomSeed1 = Param.randomSeed1;
		_recRep.randomSeed2 = Param.randomSeed2;
		_recRep.randomSeed3 = Param.randomSeed3;

		for (int i = 0; i < ItemParam.ITEM_NUM; i++) {
			_recRep.itemLv[i] = ItemParam.getLevel(i);
		}
		RepMng.getInstance().addRep(_recRep);
	}

	public static void downloadReport() {
		_readRep = new SingleRep();
		_readRep.act = SingleRep.DOWNLOAD;
		isSuccess = false;
		isLoading = true;
		RepMng.getInstance().addRep(_readRep);
	}

	public static SingleRep getRecRep() {
		return _recRep;
	}

	public static SingleRep getReadRep() {
		return _readRep;
	}
}

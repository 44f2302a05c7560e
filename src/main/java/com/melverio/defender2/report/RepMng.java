package com.melverio.defender2.report;

public class RepMng {
	private static final RepMng INSTANCE = new RepMng();

	public static RepMng getInstance() {
		return INSTANCE;
	}

	public void addRep(SingleRep rep) {
	}
}

package com.melverio.defender2.report;

public class MonsterRep {
	public void resetPoint() {
	}
}

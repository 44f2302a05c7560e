package com.melverio.defender2.report;

public class ManaRep {
	public void resetPoint() {
	}
}

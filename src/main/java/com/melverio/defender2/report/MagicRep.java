package com.melverio.defender2.report;

public class MagicRep {
	public void resetPoint() {
	}
}

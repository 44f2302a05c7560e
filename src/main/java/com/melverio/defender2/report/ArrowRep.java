package com.melverio.defender2.report;

public class ArrowRep {
	public void resetPoint() {
	}
}

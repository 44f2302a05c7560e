package com.melverio.defender2.report;

/** The mana after each change: value 0. */
public class ManaRep extends ActionRep {
	public ManaRep() {
		super(1);
	}
}

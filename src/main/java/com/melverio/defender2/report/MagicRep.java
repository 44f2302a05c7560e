package com.melverio.defender2.report;

/** Each spell cast: value 0, the spell (MagicData). */
public class MagicRep extends ActionRep {
	public MagicRep() {
		super(1);
	}
}

package com.melverio.defender2.report;

/** Each monster that died: value 0, its number in the battle's order of coming. */
public class MonsterRep extends ActionRep {
	public MonsterRep() {
		super(1);
	}
}

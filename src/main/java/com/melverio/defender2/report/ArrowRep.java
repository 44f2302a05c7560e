package com.melverio.defender2.report;

/** Each arrow shot: values 0 and 1, the point aimed at on the designed screen. */
public class ArrowRep extends ActionRep {
	public ArrowRep() {
		super(2);
	}
}

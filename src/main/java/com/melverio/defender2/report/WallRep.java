/*
 * Fixed-size log of wall damage events, filled with in() while recording and replayed by
 * resetPoint() then checkAction() and getDamage(); _point is the write slot while recording and
 * the read cursor while replaying.
 */
package com.melverio.defender2.report;

public class WallRep {
	private final static int MAX_NUM = 10000;

	private short _time[];
	private short _damage[];

	private short _length;
	private int _point;

	public WallRep() {
		_time = new short[MAX_NUM];
		_damage = new short[MAX_NUM];
		reset();
	}

	public void resetPoint() {
		_point = 0;
	}

	public short getLength() {
		return _length;
	}

	public void setLength(short length) {
		_length = length;
	}

	public short[] getTimelist() {
		return _time;
	}

	public short[] getDamagelist() {
		return _damage;
	}

	public void reset() {
		_point = 0;
		_length = 0;
	}

	public void in(long time, int damage) {
		// e.g. 12345 ms stores 1234 and replays at 12340.
		_time[_point] = (short) (time / 10);// stored divided by 10 to fit in a short
		_damage[_point] = (short) damage;
		_length++;
		_point++;
	}

	/**
	 * Fires at most one event per call, so a caller polls it until it returns false.
	 */
	public boolean checkAction(long time) {
		if ((_point < _length) && (time >= _time[_point] * 10)) {
			_point++;
			return true;
		}
		return false;
	}

	/**
	 * Valid only after checkAction has returned true.
	 */
	public int getDamage() {
		return _damage[_point-1];
	}
}

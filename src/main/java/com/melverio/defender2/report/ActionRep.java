package com.melverio.defender2.report;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Actions of one kind at their battle times, recorded in order and played back in order, in the
 * way WallRep does; each action keeps a fixed number of values.
 */
public class ActionRep {
	private final static int MAX_NUM = 10000;

	private final int _width;
	private short[] _time = new short[MAX_NUM];
	private int[] _values;
	private int _length;
	private int _point;

	protected ActionRep(int width) {
		_width = width;
		_values = new int[MAX_NUM * width];
	}

	public void resetPoint() {
		_point = 0;
	}

	public int getLength() {
		return _length;
	}

	public void in(long time, int... values) {
		if (_length == MAX_NUM) {
			return;
		}
		_time[_length] = (short) (time / 10);// stored divided by 10 to fit in a short
		System.arraycopy(values, 0, _values, _length * _width, _width);
		_length++;
	}

	public boolean checkAction(long time) {
		if ((_point < _length) && (time >= _time[_point] * 10)) {
			_point++;
			return true;
		}
		return false;
	}

	/** Value i of the action that checkAction last gave. */
	public int get(int i) {
		return _values[(_point - 1) * _width + i];
	}

	JSONObject toJson() throws JSONException {
		JSONArray time = new JSONArray();
		JSONArray values = new JSONArray();
		for (int i = 0; i < _length; i++) {
			time.put(_time[i]);
		}
		for (int i = 0; i < _length * _width; i++) {
			values.put(_values[i]);
		}
		return new JSONObject().put("time", time).put("values", values);
	}

	void fromJson(JSONObject json) throws JSONException {
		JSONArray time = json.getJSONArray("time");
		JSONArray values = json.getJSONArray("values");
		_length = Math.min(time.length(), MAX_NUM);
		for (int i = 0; i < _length; i++) {
			_time[i] = (short) time.getInt(i);
		}
		for (int i = 0; i < _length * _width; i++) {
			_values[i] = values.getInt(i);
		}
		_point = 0;
	}
}

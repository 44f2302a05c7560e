// Stand-in for the MoreExchange cross-promotion SDK: the interval mode, recorded in calls (see README).
package com.moreexchange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MoreExchange {
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	public static void setIntervalMode(IntervalMode mode) {
		calls.add("setIntervalMode " + mode);
	}
}

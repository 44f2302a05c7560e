// Stand-in for the MoreExchange cross-promotion SDK: how often it promotes (see README).
package com.moreexchange;

public enum IntervalMode {
	Purchased
}

// Stand-in for the Facebook Audience Network SDK: the data processing options, recorded in calls (see README).
package com.facebook.ads;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AdSettings {
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	public static void setDataProcessingOptions(String[] options) {
		calls.add("setDataProcessingOptions " + Arrays.toString(options));
	}
}

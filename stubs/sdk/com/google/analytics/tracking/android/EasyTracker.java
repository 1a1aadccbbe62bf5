// Stand-in for Google Analytics v3 EasyTracker: keeps every hit the app sends.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EasyTracker {

	/** For tests: every map passed to send, in order. */
	public static final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();

	private static EasyTracker instance;

	private EasyTracker() {}

	public static EasyTracker getInstance(Context context) {
		if (instance == null)
			instance = new EasyTracker();
		return instance;
	}

	public void send(Map<String, String> params) {
		sent.add(params);
	}
}

// Stand-in for Google Analytics, which Google serves only from its own repository: it hands out
// trackers that report nowhere.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	public static GoogleAnalytics getInstance(Context context) {
		// Gives a new object on each call, unlike the real getInstance, which keeps one instance.
		return new GoogleAnalytics();
	}

	/**
	 * A tracker for the given tracker configuration (an xml resource).
	 */
	public Tracker newTracker(int configResId) {
		return new Tracker();
	}
}

// Stand-in for the analytics library, which no registry here serves: its trackers log the hits
// they are sent instead of sending them.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	/**
	 * Each call gives a new object here; the library returns one shared instance.
	 */
	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics();
	}

	public Logger getLogger() {
		return new Logger();
	}

	public Tracker newTracker(String propertyId) {
		return new Tracker(propertyId);
	}

	/**
	 * Hits are logged through android.util.Log, whose own level applies; this one keeps none.
	 */
	public static class Logger {
		public void setLogLevel(int level) {
		}
	}
}

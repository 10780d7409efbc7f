// Stand-in for the analytics library's tracker: logs each hit, with the screen name set, instead
// of sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private final String propertyId;
	private String screenName;

	Tracker(String propertyId) {
		this.propertyId = propertyId;
	}

	/**
	 * Empty here; the library's version turns advertising ID collection on.
	 */
	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Log.i("Tracker", propertyId + " " + screenName + " " + hit);
	}
}

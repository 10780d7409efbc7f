// Stand-in for the ad service's client, which no registry here serves: an ad is always ready,
// and show() logs that it was shown instead of showing one.
package com.dexati.adclient;

import android.app.Application;
import android.util.Log;

public class AdMobManager {

	public static boolean isReady(Application application) {
		return true;
	}

	public static void show() {
		Log.i("AdMobManager", "ad shown");
	}
}

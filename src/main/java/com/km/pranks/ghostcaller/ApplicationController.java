/*
 * Keeps the running Application in a static field and lazily builds one Google Analytics Tracker,
 * which every activity fetches to report screen views. onCreate must run before getInstance is
 * called, or getInstance throws.
 */
package com.km.pranks.ghostcaller;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class ApplicationController extends Application {



	/**
	 * Log or request TAG
	 */
	public static final String LOG_TAG = ApplicationController.class.getSimpleName();

 
    // The field-id for my google-analytics app.
    private final static String PROPERTY_ID = "UA-00000000-0";

    
	private static ApplicationController applicationController = null;
    private Tracker tracker;
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Application#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// Storing the instance here is what lets getInstance succeed; any call before this point
		// fails.
		applicationController = this;
	}

	/**
	 * @return ApplicationController singleton instance
	 */
	public static ApplicationController getInstance() {
		checkInstance(); 
		return applicationController;
	}

	/**
	 * Throws if the application has not been created yet.
	 */
	private static void checkInstance() {
		if (applicationController == null)
			throw new IllegalStateException("Application not yet created !");
	}
	
	/**
	 * Synchronized so that two threads calling at once cannot each build a Tracker. The first call
	 * creates it with advertising ID collection turned on, and later calls return that same
	 * object.
	 */
	public synchronized Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.getLogger().setLogLevel(0);

            
            tracker = analytics.newTracker(PROPERTY_ID);
            tracker.enableAdvertisingIdCollection(true);
          
        }
        return tracker;
    }
}

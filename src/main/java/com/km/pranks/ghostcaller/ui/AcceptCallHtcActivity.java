/*
 * Shows an accepted-call screen that loops a bundled audio clip and counts up the call time on
 * screen. onCreate reads the "purchase" flag from the "IAP" preferences into the static paid field
 * and records a screen view. It then starts a Timer whose task formats the elapsed time every
 * second and posts it to the UI thread. The Timer sits in a static field, so starting a new
 * instance cancels any older instance's Timer.
 */
package com.km.pranks.ghostcaller.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.km.common.AudioClip;
import com.km.pranks.ghostcaller.ApplicationController;
import com.km.pranks.ghostcaller.R;

import java.util.Timer;
import java.util.TimerTask;

public class AcceptCallHtcActivity extends Activity {

	private static final String TAG = "KM";
	
	protected static Timer updateTimer;
	private Timer ownTimer;
	private long mStart;

	private TextView mtxtTimer;

	public static boolean paid = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences settings = getSharedPreferences("IAP", 0);
		Log.v("KM", "Settings :" + settings);

		if (settings != null) {
			paid = settings.getBoolean("purchase", false);
			Log.v("KM", "paid :" + paid);
		}

		setContentView(R.layout.activity_htc_accept_callscreen_paid);
		// Obtain the shared Tracker instance.
		 ApplicationController application = (ApplicationController) getApplication();
	        Tracker mTracker = application.getTracker();
	        mTracker.setScreenName("AcceptCallHtcActivity");
	        mTracker.send(new HitBuilders.AppViewBuilder().build()); 
		
		killyou = new AudioClip(this,R.raw.killyou);
		
		
		initialize();
		startTimer();
	}
	
	private AudioClip killyou;

	@Override
	protected void onResume() {
		super.onResume();
		// Looping starts in onResume and stops in onPause, so the clip plays only while the screen
		// is in the foreground.
		killyou.loop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		killyou.stop();
	}
	
	private void initialize() {
		mtxtTimer = findViewById(R.id.activityHtcAcceptCallTimer);
	}

	private void startTimer() {
		Log.e("service", "Timer started");
		mStart = System.currentTimeMillis();
		if (updateTimer == null) {
			updateTimer = new Timer();
			updateTimer.schedule(new UpdateTask(), 0, 1000);
		} else {
			updateTimer.cancel();
			updateTimer = null;
			updateTimer = new Timer();
			updateTimer.schedule(new UpdateTask(), 0, 1000);
		}
		ownTimer = updateTimer;
	}

	private class UpdateTask extends TimerTask {
		@Override
		public void run() {
			updateTime();
		}

		private void updateTime() {
			long mElapsedMillis = System.currentTimeMillis() - mStart;

			long mHours = 0;
			long mElapsedSeconds = (mElapsedMillis / 1000);

			// Values are not zero-padded. For 3725 s elapsed, mSeconds is 5, mMinutes is 62 and
			// mHours is 1, giving "1:2:5". For 65 s the hour part is dropped, giving "1:5".
			final long mSeconds = mElapsedSeconds % 60;
			final long mMinutes = mElapsedSeconds / 60;
			if (mMinutes > 0) {
				mHours = mMinutes / 60;
			}
			final String mStrTime;

			if (mHours > 0) {
				mStrTime = mHours + ":" + (mMinutes % 60) + ":" + mSeconds;

			} else {
				mStrTime = mMinutes + ":" + mSeconds;
			}
			// The task runs on the Timer's own background thread, so the TextView is changed only
			// through runOnUiThread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mtxtTimer.setText(mStrTime);

				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static field may already hold a Timer started by a newer instance. Comparing it with
		// ownTimer makes sure a destroyed older screen cancels only the Timer it started itself.
		if (updateTimer != null && updateTimer == ownTimer) {
			updateTimer.cancel();
		}
	}

	public void onEndCall(View view) {
		finish();
	}
}

/*
 * Shows a ringing incoming-call screen that plays the device's default ringtone from onCreate
 * until the user accepts or declines, or the activity is destroyed. Accept opens
 * AcceptCallHtcActivity and finishes this screen; decline only finishes it.
 */
package com.km.pranks.ghostcaller.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.km.pranks.ghostcaller.ApplicationController;
import com.km.pranks.ghostcaller.R;

public class CallerHtcActivity extends Activity {

	private static final String TAG = "KM";
	private Ringtone ringtonePlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences settings = getSharedPreferences("IAP", 0);
		Log.v("KM", "Settings :" + settings);

		if (settings != null) {
			boolean paid = settings.getBoolean("purchase", false);
			Log.v("KM", "paid :" + paid);
		}

		setContentView(R.layout.activity_htc_callscreen_paid);
		// Obtain the shared Tracker instance.
		 ApplicationController application = (ApplicationController) getApplication();
	        Tracker mTracker = application.getTracker();
	        mTracker.setScreenName("CallerHtcActivity");
	        mTracker.send(new HitBuilders.AppViewBuilder().build()); 
		
		playRingTone();
	}

	private void playRingTone() {
		// The sound is the system default ringtone, looked up through RingtoneManager rather than
		// bundled with the app.
		Uri ringtoneURI = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
		ringtonePlayer = RingtoneManager.getRingtone(getApplicationContext(),
				ringtoneURI);

		ringtonePlayer.play();
	}

	private void stopRingTone() {
		// The null check covers a destroy that happens before playRingTone has assigned the
		// player.
		if (ringtonePlayer != null) {
			ringtonePlayer.stop();
		}
	}

	public void onAccept(View view) {
		stopRingTone();
		startActivity(new Intent().setClass(this,AcceptCallHtcActivity.class));
		finish();
	}

	public void onDecline(View view) {
		stopRingTone();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping here again covers exits other than the two buttons, such as Back, so the
		// ringtone does not keep playing after the screen is gone.
		stopRingTone();
	}
}

/*
 * Copies the stored purchase flag into a static field at launch, so later screens can read it
 * without touching preferences, then opens the delay picker.
 */
package com.km.pranks.ghostcaller.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.km.pranks.ghostcaller.R;

/**
 * Launcher screen: reads whether the app is paid and opens the delay picker.
 */
public class StarterActivity extends Activity {

	/**
	 * Read by CallTimeActivity to skip its ad.
	 */
	public static boolean paid = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Mode 0 is MODE_PRIVATE, and a missing "purchase" key reads as false, so the app counts
		// as unpaid until a purchase is stored.
		SharedPreferences settings = getSharedPreferences("IAP", 0);
		paid = settings.getBoolean("purchase", false);

		setContentView(R.layout.activity_starter);
	}

	/**
	 * The tests reach this by clicking buttonStart.
	 */
	public void onCallTime(View view) {
		startActivity(new Intent(this, CallTimeActivity.class));
	}
}

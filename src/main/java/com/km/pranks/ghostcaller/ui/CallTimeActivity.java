/*
 * Lets the user pick a delay from six buttons and highlights the chosen one. The next-step button
 * then sets a wake-up alarm that later opens the incoming-call screen, and this activity closes.
 * onClick both sets and reads the time and mIsTimeClicked fields, so nothing is scheduled until a
 * delay button has been pressed.
 */
package com.km.pranks.ghostcaller.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.km.pranks.ghostcaller.ApplicationController;
import com.km.pranks.ghostcaller.R;

import java.util.Calendar;

public class CallTimeActivity extends Activity implements View.OnClickListener {

	private Button btn1;
	private Button btn2;
	private Button btn3;
	private Button btn4;
	private Button btn5;
	private Button btn6;
	private LinearLayout buttons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_call_time_paid);
		 ApplicationController application = (ApplicationController) getApplication();
	        Tracker mTracker = application.getTracker();
	        mTracker.setScreenName("CallTimeActivity");
	        mTracker.send(new HitBuilders.AppViewBuilder().build()); 
		

		// An ad is shown only when StarterActivity.paid is false and AdMobManager reports it is
		// ready for this Application. Otherwise the screen opens without one.
		if (!StarterActivity.paid && AdMobManager.isReady(getApplication())) {
			AdMobManager.show();
		}

	
		btn1 = findViewById(R.id.activityCallTimerButton1);
		btn2 = findViewById(R.id.activityCallTimerButton2);
		btn3 = findViewById(R.id.activityCallTimerButton3);
		btn4 = findViewById(R.id.activityCallTimerButton4);
		btn5 = findViewById(R.id.activityCallTimerButton5);
		btn6 = findViewById(R.id.activityCallTimerButton6);
		buttons = findViewById(R.id.step2buttons);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here: it starts StarterActivity and finishes this activity instead of
		// using the default handling. All other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			startActivity(new Intent(this, StarterActivity.class));
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * Delay in seconds, set by the buttons to 15, 30, 60, 120, 180 or 300. It stays 0 until a
	 * button is pressed, which is why mIsTimeClicked is checked before it is used.
	 */
	int time = 0;
	private boolean mIsTimeClicked;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.activityCallTimerButton1:
			mIsTimeClicked = true;
			time = 15;
			adjustUi(1);
			break;
		case R.id.activityCallTimerButton2:
			mIsTimeClicked = true;
			time = 30;
			adjustUi(2);
			break;
		case R.id.activityCallTimerButton3:
			mIsTimeClicked = true;
			time = 60;
			adjustUi(3);
			break;
		case R.id.activityCallTimerButton4:
			mIsTimeClicked = true;
			time = 120;
			adjustUi(4);
			break;
		case R.id.activityCallTimerButton5:
			mIsTimeClicked = true;
			time = 180;
			adjustUi(5);
			break;
		case R.id.activityCallTimerButton6:
			mIsTimeClicked = true;
			time = 300;
			adjustUi(6);
			break;

		case R.id.buttonNextStep2:
			if (mIsTimeClicked) {
				
				Intent intent = new Intent();
				// The activity is launched later from the alarm, after this activity has finished,
				// so the intent needs FLAG_ACTIVITY_NEW_TASK.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(CallTimeActivity.this, CallerHtcActivity.class);
				// Request code 0 and flags 0 return an equal PendingIntent on every press. A later
				// alarm set with it therefore replaces a pending one rather than adding a second.
				PendingIntent pintent = PendingIntent.getActivity(CallTimeActivity.this,
						0, intent, 0);

				// Get the Alarm Service.
				AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);

				// set a one-shot alarm after the chosen delay
				Calendar starttimer = Calendar.getInstance();

				// For example, the 60 button sets time to 60, so the alarm fires one wall-clock
				// minute after this press. RTC_WAKEUP wakes the device if it is asleep.
				starttimer.add(Calendar.SECOND, time);
				alarm.set(AlarmManager.RTC_WAKEUP, starttimer.getTimeInMillis(),
						pintent);
			
				finish();
				
			} else {
				Toast.makeText(getBaseContext(), "Please choose time",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:

		}

	}

	/**
	 * Gives the selected background to the one button whose number from 1 to 6 is passed and the
	 * plain background to the other five. It then makes the step2buttons layout visible.
	 */
	private void adjustUi(int button) {
		if (button == 1) {
			btn1.setBackgroundResource(R.drawable.bg_min_selected);
		} else {
			btn1.setBackgroundResource(R.drawable.bg_min);
		}
		if (button == 2) {
			btn2.setBackgroundResource(R.drawable.bg_min_selected);
		} else {
			btn2.setBackgroundResource(R.drawable.bg_min);
		}
		if (button == 3) {
			btn3.setBackgroundResource(R.drawable.bg_min_selected);
		} else {
			btn3.setBackgroundResource(R.drawable.bg_min);
		}
		if (button == 4) {
			btn4.setBackgroundResource(R.drawable.bg_min_selected);
		} else {
			btn4.setBackgroundResource(R.drawable.bg_min);
		}
		if (button == 5) {
			btn5.setBackgroundResource(R.drawable.bg_min_selected);
		} else {
			btn5.setBackgroundResource(R.drawable.bg_min);
		}
		if (button == 6) {
			btn6.setBackgroundResource(R.drawable.bg_min_selected);
		} else {
			btn6.setBackgroundResource(R.drawable.bg_min);
		}
		buttons.setVisibility(View.VISIBLE);
	}
}

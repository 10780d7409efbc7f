/*
 * Robolectric tests that drive the prank-call screens end to end: launcher to delay picker, the
 * alarm that later opens the ringing screen, the answered call with its looping clip and talk
 * timer, and the ad and analytics side effects. The ad and analytics clients used here write to
 * the log, so ShadowLog counts measure shown ads and sent screen views. Private fields are read
 * and set by reflection, so renaming ringtonePlayer, killyou, player or mStart breaks these tests.
 */
package com.km.pranks.ghostcaller.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setField;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.km.pranks.ghostcaller.ApplicationController;
import com.km.pranks.ghostcaller.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs before each test: every media source gets a 1000 ms clip with no preparation delay so
	 * MediaPlayer can prepare and play, and the ring stream is set to full volume.
	 */
	@Before
	public void deviceHasMediaAndRingVolume() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		AudioManager audio = app.getSystemService(AudioManager.class);
		audio.setStreamVolume(AudioManager.STREAM_RING, audio.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
	}

	/**
	 * Pops the next started intent; with none started getComponent is called on null and throws,
	 * so use it only where a start is expected.
	 */
	private static String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Order matters: the purchase flag is committed before StarterActivity is built, because its
	 * onCreate copies it into the static flag that CallTimeActivity reads while it is built.
	 */
	private CallTimeActivity callTime(boolean purchased) {
		app.getSharedPreferences("IAP", 0).edit().putBoolean("purchase", purchased).commit();
		Robolectric.buildActivity(StarterActivity.class).setup();
		return Robolectric.buildActivity(CallTimeActivity.class).setup().get();
	}

	private List<ScheduledAlarm> alarms() {
		return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
	}

	@Test
	public void launcherOpensStarterWhoseButtonOpensCallTime() {
		// Checks the manifest's launcher entry, not only the class.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(StarterActivity.class.getName(), launch.getComponent().getClassName());
		StarterActivity starter = Robolectric.buildActivity(StarterActivity.class, launch).setup().get();
		starter.findViewById(R.id.buttonStart).performClick();
		assertEquals(CallTimeActivity.class.getName(), started(starter));
	}

	@Test
	public void pickedDelaySchedulesTheCall() {
		CallTimeActivity activity = callTime(false);
		// Button 4 is the two-minute choice, as the 120_000 ms trigger check below shows.
		activity.findViewById(R.id.activityCallTimerButton4).performClick();
		assertEquals(R.drawable.bg_min_selected,
				shadowOf(activity.findViewById(R.id.activityCallTimerButton4).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.bg_min,
				shadowOf(activity.findViewById(R.id.activityCallTimerButton1).getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.step2buttons).getVisibility());

		// Read before the click; the 1000 ms tolerance covers the gap, e.g. now 1_000_000 accepts
		// a trigger from 1_119_000 to 1_121_000.
		long now = System.currentTimeMillis();
		activity.findViewById(R.id.buttonNextStep2).performClick();
		assertEquals(1, alarms().size());
		ScheduledAlarm alarm = alarms().get(0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(now + 120_000, alarm.getTriggerAtMs(), 1000);
		Intent call = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(CallerHtcActivity.class.getName(), call.getComponent().getClassName());
		// Masking checks only NEW_TASK, so other flags on the intent do not fail the test.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, call.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void nextBeforeAPickOnlyAsksForATime() {
		CallTimeActivity activity = callTime(false);
		activity.findViewById(R.id.buttonNextStep2).performClick();
		assertEquals("Please choose time", ShadowToast.getTextOfLatestToast());
		assertTrue(alarms().isEmpty());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backReturnsToStarter() {
		CallTimeActivity activity = callTime(false);
		// Calls onKeyDown directly instead of dispatching the event, so only the activity's own
		// back handling is exercised.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(StarterActivity.class.getName(), started(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void adIsShownUnlessPaid() {
		callTime(false);
		// ShadowLog keeps every line for the whole test, so the count staying at 1 after the paid
		// run means the paid build logged no ad.
		assertEquals(1, ShadowLog.getLogsForTag("AdMobManager").size());
		callTime(true);
		assertEquals(1, ShadowLog.getLogsForTag("AdMobManager").size());
	}

	@Test
	public void incomingCallRingsUntilAcceptedOrDeclined() {
		CallerHtcActivity accepted = Robolectric.buildActivity(CallerHtcActivity.class).setup().get();
		Ringtone ring = getField(accepted, "ringtonePlayer");
		assertTrue(ring.isPlaying());
		accepted.onAccept(null);
		assertFalse(ring.isPlaying());
		assertEquals(AcceptCallHtcActivity.class.getName(), started(accepted));
		assertTrue(accepted.isFinishing());

		CallerHtcActivity declined = Robolectric.buildActivity(CallerHtcActivity.class).setup().get();
		ring = getField(declined, "ringtonePlayer");
		declined.onDecline(null);
		assertFalse(ring.isPlaying());
		assertNull(shadowOf(declined).getNextStartedActivity());
		assertTrue(declined.isFinishing());

		// The third screen leaves through back press and full teardown, checking that destroying
		// the screen also silences the ring.
		ActivityController<CallerHtcActivity> left = Robolectric.buildActivity(CallerHtcActivity.class).setup();
		ring = getField(left.get(), "ringtonePlayer");
		left.get().onBackPressed();
		left.pause().stop().destroy();
		assertFalse(ring.isPlaying());
	}

	@Test
	public void answeredCallLoopsClipWhileInFront() {
		ActivityController<AcceptCallHtcActivity> controller = Robolectric.buildActivity(AcceptCallHtcActivity.class).setup();
		Object clip = getField(controller.get(), "killyou");
		MediaPlayer first = getField(clip, "player");
		assertTrue(first.isPlaying() && first.isLooping());
		// Pausing must release the player, leaving it in END; resuming must create a new one, so
		// the check reads the field again instead of reusing first.
		controller.pause();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		controller.resume();
		assertTrue(((MediaPlayer) getField(clip, "player")).isPlaying());

		controller.get().onEndCall(null);
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
		// Timer.schedule throws IllegalStateException once the timer is cancelled, so this proves
		// the shared static timer was cancelled on destroy.
		assertThrows(IllegalStateException.class, () -> AcceptCallHtcActivity.updateTimer.schedule(new TimerTask() {
			public void run() {
			}
		}, 0));
	}

	/**
	 * Polls up to 40 times, 100 ms apart (about 4 s), idling the main looper each time so posted
	 * timer updates reach the TextView; the final assert shows the last text against the pattern.
	 */
	private static void awaitTimer(AcceptCallHtcActivity activity, String pattern) throws InterruptedException {
		TextView timer = activity.findViewById(R.id.activityHtcAcceptCallTimer);
		for (int i = 0; i < 40 && !timer.getText().toString().matches(pattern); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(timer.getText() + " !~ " + pattern, timer.getText().toString().matches(pattern));
	}

	@Test
	public void timerShowsTalkTime() throws InterruptedException {
		AcceptCallHtcActivity activity = Robolectric.buildActivity(AcceptCallHtcActivity.class).setup().get();
		// An exact match on 0:1 shows that seconds are not zero-padded.
		awaitTimer(activity, "0:1");
		// Moving mStart back 125 s gives 2 min 5 s; the pattern allows 5 to 7 s for polling delay.
		setField(activity, "mStart", System.currentTimeMillis() - 125_000);
		awaitTimer(activity, "2:[5-7]");
		// 3725 s is 1 h 2 min 5 s, so an hours field appears: 1:2:5 to 1:2:7.
		setField(activity, "mStart", System.currentTimeMillis() - 3725_000);
		awaitTimer(activity, "1:2:[5-7]");
	}

	@Test
	public void eachScreenSendsOneScreenView() {
		// The Robolectric application must be the ApplicationController singleton.
		assertSame(app, ApplicationController.getInstance());
		Robolectric.buildActivity(CallTimeActivity.class).setup();
		Robolectric.buildActivity(CallerHtcActivity.class).setup();
		Robolectric.buildActivity(AcceptCallHtcActivity.class).setup();
		for (String screen : new String[] { "CallTimeActivity", "CallerHtcActivity", "AcceptCallHtcActivity" }) {
			// The name is matched between spaces because each logged line joins the property ID,
			// screen name and hit with spaces; a count of exactly one per screen rules out
			// duplicate views.
			assertEquals(1, ShadowLog.getLogsForTag("Tracker").stream().filter(l -> l.msg.contains(" " + screen + " ")).count());
		}
	}
}

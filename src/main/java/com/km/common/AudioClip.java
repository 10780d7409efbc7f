/*
 * Keeps at most one MediaPlayer for the clip and releases it before replacing or dropping it, so
 * loop() and stop() can be called in any order and any number of times.
 */
package com.km.common;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays a raw resource clip through MediaPlayer. Each loop() starts a new player, so it plays
 * again after stop(), which releases the player.
 */
public class AudioClip {

	private final Context context;
	private final int rawResId;
	private MediaPlayer player;

	public AudioClip(Context context, int rawResId) {
		this.context = context;
		this.rawResId = rawResId;
	}

	public void loop() {
		// Releases any earlier player first, so repeated loop() calls never leave two players
		// playing.
		stop();
		player = MediaPlayer.create(context, rawResId);
		player.setLooping(true);
		player.start();
	}

	public void stop() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}
}

/*
 * Each call to play first releases any current player, so each manager plays at most one voice at
 * a time.
 */
package com.callalio.xueyi.sdcard.askmodule.util;

import android.media.MediaPlayer;
import android.widget.TextView;

import java.io.IOException;

/**
 * Plays one voice answer from its address or local path. The label it is bound to stays selected
 * while the voice plays.
 */
public class AnswerCacheManager {
	private final TextView label;
	private MediaPlayer player;

	public AnswerCacheManager(TextView label) {
		this.label = label;
	}

	public void play(String audio) {
		release();
		player = new MediaPlayer();
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The label is selected only once preparation finishes, not when play is called.
				label.setSelected(true);
				mp.start();
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				release();
			}
		});
		try {
			player.setDataSource(audio);
			player.prepareAsync();
		} catch (IOException | IllegalArgumentException e) {
			// A bad source releases the new player at once and clears the label's selection.
			release();
		}
	}

	public void release() {
		// Clears the selection even when no player exists.
		label.setSelected(false);
		if (player != null) {
			player.release();
			player = null;
		}
	}
}

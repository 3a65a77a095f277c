/*
 * Completion callback for voice playback that puts the play icon back on the voice state view once
 * the player reports it is no longer playing.
 */
package com.callalio.xueyi.sdcard.activity;

import android.media.MediaPlayer;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.online.R;

class VoicePlayCompletionListener implements MediaPlayer.OnCompletionListener {
	final TopicAnswerAskToAnswerAgainAty activity;
	
	VoicePlayCompletionListener(TopicAnswerAskToAnswerAgainAty activity){
		this.activity=activity;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		// The icon is reset only when isPlaying is false.
		if (!mp.isPlaying()) {
			Logger.logDebug("ontouch", "停止播放");
			activity.voiceStateView.setBackgroundResource(R.drawable.imv_voice_play);
		}
	}
}

/*
 * Handler that switches the title icon to one of the microphone frames, using msg.what from 0 to 3
 * as the frame index.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Handler;
import android.os.Message;

class VolumeImageHandler extends Handler{
	final TopicAnswerAskToAnswerAgainAty activity;
	
	VolumeImageHandler(TopicAnswerAskToAnswerAgainAty activity){
		this.activity=activity;
	}
	public void handleMessage(Message msg) {
		if (msg.what !=-1) {
			// Only values 0 to 3 are used as the index, so other what values leave the icon
			// unchanged.
			if (msg.what == 0 || msg.what == 1 || msg.what == 2
					|| msg.what == 3) {
				activity.titleIcon.setImageResource(TopicAnswerAskToAnswerAgainAty.micFrames[msg.what]);
			}
		}
	}
}

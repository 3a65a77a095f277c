/*
 * Background loop that reads the recorder's volume about every 200 ms until running is cleared and
 * maps it to a level from 0 to 3 for the volume handler.
 */
package com.callalio.xueyi.sdcard.activity;

class VolumeMonitorThread extends Thread{
	public boolean running = true;
	final TopicAnswerAskToAnswerAgainAty activity;

	VolumeMonitorThread(TopicAnswerAskToAnswerAgainAty activity){
		this.activity=activity;
	}
	public void run() {
		while (running) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			int vlm = activity.recorder.getVolume();
			// For example, a volume of 28 sends level 1 and 40 sends level 3.
			if (vlm < 25) {
				activity.recordHandler.sendEmptyMessage(0);
			} else if (vlm < 30) {
				activity.recordHandler.sendEmptyMessage(1);
			} else if (vlm < 35) {
				activity.recordHandler.sendEmptyMessage(2);
			} else {
				activity.recordHandler.sendEmptyMessage(3);
			}
		}
	}
}

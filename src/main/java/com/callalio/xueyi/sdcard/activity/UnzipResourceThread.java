/*
 * Runs when WelcomeHandler handles message 8, and unpacks the question image archive in the
 * storage root into that same directory through the welcome screen's unzipAssets.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.xueyi.sdcard.constant.Paths;

class UnzipResourceThread extends Thread {
	final WelcomeHandler welcomeHandler;

	UnzipResourceThread(WelcomeHandler welcomeHandler) {
		this.welcomeHandler = welcomeHandler;
	}

	@Override
	public void run() {
		welcomeHandler.welcomeAty.unzipAssets(
				Paths.storageRoot,
				Paths.storageRoot + "/ques_image.zip");
	}
}

/*
 * Copies the database off the main thread for the welcome screen, with progress reported through
 * the screen's handler. Only the XUEYIASSET and ALLNEED modes start a copy; any other mode ends
 * without work or a message. If the copy throws an IOException or a NullPointerException, the
 * thread dismisses any showing copy dialog and posts message 5, which WelcomeHandler turns into a
 * failure toast.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Message;

import java.io.IOException;


class DbInitThread extends Thread {
	final WelcomeAty welcomeAty;
	/**
	 * Fixed when the thread is built, and decides whether run copies anything.
	 */
	private InitMode initMode;

	public DbInitThread(WelcomeAty welcomeAty, InitMode initMode) {
		this.welcomeAty = welcomeAty;
		this.initMode = initMode;
	}

	@Override
	public void run() {
		super.run();
		try {
			switch (initMode) {
			case XUEYIASSET:
				welcomeAty.database.copyDatabaseWithProgress(welcomeAty.context, welcomeAty.handler);
				break;
			case ALLNEED:
				welcomeAty.database.copyDatabaseWithProgress(welcomeAty.context, welcomeAty.handler);
				break;
			default:
				break;
			}

		} catch (IOException e) {
			// Clearing the reference also makes WelcomeHandler's own null checks skip this dialog
			// later.
			if (welcomeAty.copyDialog != null && welcomeAty.copyDialog.isShowing()) {
				welcomeAty.copyDialog.dismiss();
				welcomeAty.copyDialog = null;

			}
			Message msg = new Message();
			msg.what = 5;
			welcomeAty.handler.sendMessage(msg);
		} catch (NullPointerException e) {
			if (welcomeAty.copyDialog != null && welcomeAty.copyDialog.isShowing()) {
				welcomeAty.copyDialog.dismiss();
				welcomeAty.copyDialog = null;

			}
			Message msg = new Message();
			msg.what = 5;
			welcomeAty.handler.sendMessage(msg);
		}
	}
}

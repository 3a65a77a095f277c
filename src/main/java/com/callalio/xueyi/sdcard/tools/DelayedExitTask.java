/*
 * TimerTask that calls exitApp on the application instance when it fires; TimerUtils.runDelayed
 * schedules it.
 */
package com.callalio.xueyi.sdcard.tools;

import com.callalio.xueyi.sdcard.constant.XyApplication;

import java.util.TimerTask;

final class DelayedExitTask extends TimerTask{

	@Override
	public void run() {
		XyApplication.getInstance().exitApp();		
	}

}

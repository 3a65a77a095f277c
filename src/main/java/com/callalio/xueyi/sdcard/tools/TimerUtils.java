/*
 * Schedules DelayedExitTask on a new Timer so the app exits after wait milliseconds.
 */
package com.callalio.xueyi.sdcard.tools;

import java.util.Timer;

public class TimerUtils {
	public static void runDelayed(long wait) {		
		Timer exitDelayer = new Timer();
		exitDelayer.schedule(new DelayedExitTask(), wait);
	}
}

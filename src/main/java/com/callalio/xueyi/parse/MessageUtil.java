/*
 * Holds a version label and two toast durations, short modeOff and long modeOn; showMessage
 * accepts a message but displays nothing.
 */
package com.callalio.xueyi.parse;

import android.content.Context;
import android.widget.Toast;

public class MessageUtil {

	public static String version = "sample_app 1.0.0";

	public static int modeOff = Toast.LENGTH_SHORT;
	public static int modeOn = Toast.LENGTH_LONG;

	// 不显示任何消息
	public static void showMessage(Context context, CharSequence text,
			int duration) {
	}

}

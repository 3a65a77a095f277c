/*
 * Receives whether a grade, area or school request succeeded.
 */
package com.callalio.xueyi.sdcard.school;

public interface ResultCallback
{
	void onResult(boolean isSuccess);
}

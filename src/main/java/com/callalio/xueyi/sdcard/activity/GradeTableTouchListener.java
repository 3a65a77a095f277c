/*
 * Records where the grade table view sits on screen each time a touch arrives, and logs it with
 * the touch's y coordinate.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.MotionEvent;
import android.view.View;

import com.callalio.kg.toollibrary.log.Logger;

/**
 * 触摸事件的监听
 */
class GradeTableTouchListener implements View.OnTouchListener {
	final GradeTableAty activity;

	GradeTableTouchListener(GradeTableAty activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 获取GradeTableView的屏幕坐标
		this.activity.gradeTableView.getLocationOnScreen(this.activity.location);
		Logger.logDebug("xy>>>", this.activity.location[0] + ">>>"
				+ this.activity.location[1] + ">>>>>"
				+ this.activity.gradeTableView.getTop() + ">>>" + event.getY());
		// Returning false leaves the touch unconsumed, so the view's own handling, such as point
		// taps, still runs.
		return false;
	}

}

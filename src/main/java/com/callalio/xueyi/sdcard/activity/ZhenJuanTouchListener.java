/*
 * Consumes no touch events: every action, including up and move, returns false, so the view's own
 * touch handling still runs.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.MotionEvent;
import android.view.View;

class ZhenJuanTouchListener implements View.OnTouchListener {
	final ZhenJuanListFtagmentAty zhenJuanAty;

	ZhenJuanTouchListener(ZhenJuanListFtagmentAty zhenJuanAty) {
		this.zhenJuanAty = zhenJuanAty;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {

		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_MOVE:
			return false;

		}

		return false;
	}

}

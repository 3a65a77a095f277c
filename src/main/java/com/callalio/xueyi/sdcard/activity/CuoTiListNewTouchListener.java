/*
 * Touch listener that reads the event's action and returns false, so the touch is never consumed
 * and still reaches the view's other handling.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.MotionEvent;
import android.view.View;

class CuoTiListNewTouchListener implements View.OnTouchListener
{
	final CuoTiListActivityNew cuoTiActivityNew;

	CuoTiListNewTouchListener(CuoTiListActivityNew paramCuoTiListActivityNew)
	{
		cuoTiActivityNew = paramCuoTiListActivityNew;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		paramMotionEvent.getAction();
		return false;
	}
}

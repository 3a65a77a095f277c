/*
 * Click listener that closes CuoTiListActivityNew by calling finish on the instance passed to its
 * constructor.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class CuoTiListNewCloseListener implements View.OnClickListener
{
	final CuoTiListActivityNew cuoTiActivityNew;

	CuoTiListNewCloseListener(CuoTiListActivityNew paramCuoTiListActivityNew)
	{
		cuoTiActivityNew = paramCuoTiListActivityNew;
	}

	public void onClick(View paramView)
	{
		cuoTiActivityNew.finish();
	}
}

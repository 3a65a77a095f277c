/*
 * Handles a failed grade-and-area request: an update only clears the stored success flag, while a
 * fetch reports failure through the loader's callback.
 */
package com.callalio.xueyi.sdcard.school;

import com.a.a.ad;
import com.a.a.x;
import com.callalio.xueyi.sdcard.activation.SettingsStore;

class GradeAreaErrorListener implements x
{
	final GradeAreaLoader loader;
	final boolean isUpdate;

	GradeAreaErrorListener(GradeAreaLoader loader , boolean isUpdate)
	{
		this.loader = loader;
		this.isUpdate = isUpdate;
	}

	@Override
	public void a(ad error)
	{
		if (isUpdate)
		{
			SettingsStore.setProvinceAndGradeSuccess(false);
		}
		else
		{
			loader.callback.onResult(false);
		}

	}
}

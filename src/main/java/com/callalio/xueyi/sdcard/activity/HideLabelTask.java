/*
 * Runnable that hides ChoiceSchoolAty's overlay letter label by setting overlayText to GONE.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class HideLabelTask implements Runnable
{
	final ChoiceSchoolAty choiceSchool; 

	HideLabelTask(ChoiceSchoolAty paramChoiceSchoolAty)
	{
		choiceSchool = paramChoiceSchoolAty;
	}

	public void run()
	{
		choiceSchool.overlayText.setVisibility(View.GONE);
	}
}

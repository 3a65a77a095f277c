/*
 * Moves the school list to the row mapped to a picked letter, shows that letter in the overlay
 * label and schedules searchHelper to run after 1.5 seconds.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.xueyi.sdcard.customize.LetterChangeListener;

class ChoiceSchoolSelectListener implements LetterChangeListener
{
	final ChoiceSchoolAty choiceSchool;

	ChoiceSchoolSelectListener(ChoiceSchoolAty paramChoiceSchoolAty)
	{
		choiceSchool = paramChoiceSchoolAty;
	}

	public void onLetterChanged(String paramString)
	{
		// A letter with no entry in letterIndexMap is ignored.
		if (choiceSchool.letterIndexMap.get(paramString) != null)
		{
			int i = choiceSchool.letterIndexMap.get(paramString).intValue();
			choiceSchool.schoolListView.setSelection(i);
			choiceSchool.overlayText.setText(choiceSchool.letters[i]);
			choiceSchool.overlayText.setVisibility(View.VISIBLE);
			// Removing the pending run first means rapid letter changes restart the 1500 ms delay
			// instead of stacking runs.
			choiceSchool.handler.removeCallbacks(choiceSchool.searchHelper);
			choiceSchool.handler.postDelayed(choiceSchool.searchHelper, 1500L);
		}
	}
}

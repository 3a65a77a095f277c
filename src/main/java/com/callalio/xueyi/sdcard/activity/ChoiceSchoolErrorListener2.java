/*
 * Error callback for ChoiceSchoolAty that passes the received error object and the activity to
 * ErrorMessageHelper.getErrorMessage and discards the returned message.
 */
package com.callalio.xueyi.sdcard.activity;

import com.a.a.ad;
import com.a.a.x;
import com.callalio.xueyi.sdcard.tools.ErrorMessageHelper;

class ChoiceSchoolErrorListener2 implements x
{
	final ChoiceSchoolAty choiceSchool; 

	ChoiceSchoolErrorListener2(ChoiceSchoolAty paramChoiceSchoolAty) 
	{
		choiceSchool = paramChoiceSchoolAty;
	}

	public void a(ad paramVolleyError)
	{
		ErrorMessageHelper.getErrorMessage(paramVolleyError, choiceSchool);
	}
}

/*
 * Handles message 1 from GoodQuestionsFragment2: dismisses the fragment's static progress dialog
 * when it is showing and clears the reference, so repeats do nothing; other codes are ignored.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Handler;
import android.os.Message;

class GoodQuestionsHandler extends Handler{
	final GoodQuestionsFragment2 fragment;

	GoodQuestionsHandler(GoodQuestionsFragment2 goodQuestionsFragment2) {
		this.fragment = goodQuestionsFragment2;
	}

	public void handleMessage(Message msg) 
	{
		switch(msg.what)
		{
		case 1:
			if(fragment.progressDialog!=null && fragment.progressDialog.isShowing())
			{
				fragment.progressDialog.dismiss();
				fragment.progressDialog = null;
			}
			break;				
		}
	}
}

/*
 * Acts only on msg.what 1, posted by WrongQuestionsFragment. Because the dialog field is static,
 * clearing it here also keeps a later onCreateView of any instance from showing it, and repeated
 * messages do nothing.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.os.Handler;
import android.os.Message;

/**
 * 关闭加载试题的进度框
 */
class WrongQuestionsHandler extends Handler{
	final WrongQuestionsFragment fragment;

	WrongQuestionsHandler(WrongQuestionsFragment wrongQuestionsFragment) {
		this.fragment = wrongQuestionsFragment;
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

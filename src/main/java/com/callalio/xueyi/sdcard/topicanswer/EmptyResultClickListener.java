/*
 * Click listener that ExamMessageHandler attaches to the fragment's advise button when the paper
 * query comes back empty.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.view.View;

class EmptyResultClickListener implements android.view.View.OnClickListener {

    final ExamMessageHandler handler;
	
    EmptyResultClickListener(ExamMessageHandler exammessagehandler) {
        handler = exammessagehandler;
    }

    @Override
    public void onClick(View arg0) {
    }
}

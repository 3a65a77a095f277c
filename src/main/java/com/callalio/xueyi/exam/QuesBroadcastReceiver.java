/*
 * Routes broadcasts to one question page by turning the intent extras into handler messages for
 * that page.
 */
package com.callalio.xueyi.exam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

class QuesBroadcastReceiver extends BroadcastReceiver {
	final ExamQuesFragment page;

	QuesBroadcastReceiver(ExamQuesFragment examQuesFragment) {
		super();
		page = examQuesFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// An intent without pageNum reads as 0, so it is treated as addressed to page index 0.
		int pagePosition = intent.getIntExtra("pageNum", 0);
		Bundle bundle = intent.getExtras();
		// A match on this page's own index is tested first. The fixed codes are tested after it,
		// then the bundle marker.
		if (pagePosition == page.pageIndex) {
			page.sendPageMessage(pagePosition, 1);
		} else if (pagePosition == 1001011) {
			page.sendPageMessage(pagePosition, 2);
		} else if (pagePosition == 1001012) {
			page.sendPageMessage(pagePosition, 3);
		} else if (bundle != null && bundle.getInt("positionBiaoJi") == 1001014) {
			int position = bundle.getInt("position");
			// Here the handler gets what=10 with the position boxed in obj, not a call to
			// sendPageMessage.
			Message message = Message.obtain();
			message.obj = position;
			message.what = 10;
			page.messageHandler.sendMessage(message);
		}
	}
}

/*
 * Dialog button listener for cancelling the rating prompt. It keeps the owning
 * SetBestClickListener and does nothing when clicked.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.content.DialogInterface;

class CancelRatingListener implements android.content.DialogInterface.OnClickListener {
	final SetBestClickListener parent;

	CancelRatingListener(SetBestClickListener setbestanslistener) {
		parent = setbestanslistener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

/*
 * Reads the chosen star count when the rating dialog is confirmed and stores it on the fragment as
 * text. It then hands submission to RatingSubmitThread so the work leaves the UI thread.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.content.DialogInterface;
import android.widget.RatingBar;

class RatingSubmitListener implements DialogInterface.OnClickListener {
	final SetBestClickListener parent;
	final RatingBar ratingBar;

	RatingSubmitListener(SetBestClickListener setbestanslistener,
			RatingBar ratingbar) {
		parent = setbestanslistener;
		ratingBar = ratingbar;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.fragment.score = "";
		// The rating is cast to int, so 3.5 stars becomes the string "3".
		parent.fragment.score += (int) ratingBar.getRating();
		new RatingSubmitThread(this).start();
	}
}

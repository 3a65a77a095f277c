/*
 * On a dialog click, stores the rating bar value as the activity's score string and submits it on
 * a new thread.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.DialogInterface;
import android.widget.RatingBar;

class RatingDialogListener implements DialogInterface.OnClickListener {

    final TopicAnswerAskActivity activity;
    final RatingBar ratingBar;

    RatingDialogListener(TopicAnswerAskActivity activity, RatingBar ratingBar) {
        this.activity = activity;
        this.ratingBar = ratingBar;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.score = "";
        // The float rating is truncated to an int before becoming text, e.g. 3.5 stars gives "3".
        activity.score = (int) ratingBar.getRating() + "";
        RatingSubmitThread submitThread = new RatingSubmitThread(this);
        submitThread.start();
    }
}

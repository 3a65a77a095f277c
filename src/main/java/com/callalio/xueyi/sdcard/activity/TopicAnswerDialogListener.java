/*
 * Dialog click listener tied to a TopicAnswerAskActivity; its onClick is empty, so pressing the
 * button runs no code of its own.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.DialogInterface;

class TopicAnswerDialogListener implements DialogInterface.OnClickListener {

    final TopicAnswerAskActivity activity;

    TopicAnswerDialogListener(TopicAnswerAskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}

/*
 * Dialog button handler that, for any button, asks the activity to fetch video info for the name
 * and id captured when it was built, then closes the dialog.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.DialogInterface;

class VideoBeforeExamPlayListener implements DialogInterface.OnClickListener {

    final VideoBeforeExamAty activity;
    final String name;
    final String id;

    VideoBeforeExamPlayListener(VideoBeforeExamAty activity, String name, String id) {
        this.activity = activity;
        this.name = name;
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.fetchVideoInfo(name, id);
        dialog.dismiss();
    }
}

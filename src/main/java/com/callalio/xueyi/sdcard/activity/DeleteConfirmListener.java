/*
 * Dialog button listener that, on click, asks the VideoListAdapter to fetch the video URL for one
 * row fixed at construction and then closes the dialog.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final VideoListAdapter adapter;
    final int position;

    DeleteConfirmListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        adapter.fetchVideoUrl(position);
        dialogInterface.dismiss();
    }
}

/*
 * Click handler bound to one video entry. It passes the VideoInfoBean captured at construction to
 * the activity's onVideoSelected.
 */
package com.callalio.xueyi.activity;

import android.view.View;

import com.callalio.xueyi.beans.VideoInfoBean;

class TranscriptsVideoClickListener implements View.OnClickListener {
    final TranscriptsAty activity;
    final VideoInfoBean videoInfo;

    TranscriptsVideoClickListener(TranscriptsAty activity, VideoInfoBean videoInfo) {
        this.activity = activity;
        this.videoInfo = videoInfo;
    }

    @Override
    public void onClick(View v) {
        activity.onVideoSelected(videoInfo);
    }
}

/*
 * Opens the bound video by passing it to the transcripts screen's onVideoSelected whenever the
 * view it is set on is clicked.
 */
package com.callalio.xueyi.activity;

import android.view.View;

import com.callalio.xueyi.beans.VideoInfoBean;

class VideoRowClickListener implements View.OnClickListener {
    final TranscriptsAty activity;
    final VideoInfoBean videoInfo;

    VideoRowClickListener(TranscriptsAty activity, VideoInfoBean videoInfo) {
        this.activity = activity;
        this.videoInfo = videoInfo;
    }

    @Override
    public void onClick(View v) {
        activity.onVideoSelected(videoInfo);
    }
}

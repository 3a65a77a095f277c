/*
 * Passes its stored video to onVideoSelected when its view is clicked, with no event logging and
 * no other side effect.
 */
package com.callalio.xueyi.activity;

import android.view.View;

import com.callalio.xueyi.beans.VideoInfoBean;

class VideoThumbClickListener implements View.OnClickListener {
    final TranscriptsAty activity;
    final VideoInfoBean videoInfo;

    VideoThumbClickListener(TranscriptsAty activity, VideoInfoBean videoInfo) {
        this.activity = activity;
        this.videoInfo = videoInfo;
    }

    @Override
    public void onClick(View v) {
        activity.onVideoSelected(videoInfo);
    }
}

/*
 * Logs a play-button control event with the stored user id and name, then asks the transcripts
 * screen to open the video bound to this listener.
 */
package com.callalio.xueyi.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.beans.VideoInfoBean;
import com.callalio.xueyi.parse.SettingsPrefs;

class PlayButtonClickListener implements View.OnClickListener {
    final TranscriptsAty activity;
    /**
     * The video given at construction, passed unchanged to onVideoSelected.
     */
    final VideoInfoBean videoInfo;

    PlayButtonClickListener(TranscriptsAty activity, VideoInfoBean videoInfo) {
        this.activity = activity;
        this.videoInfo = videoInfo;
    }

    @Override
    public void onClick(View v) {
        SyncManager.uploadControlEvent(
                activity,
                SettingsPrefs.getUserId(activity),
                SettingsPrefs.getUsername(activity),
                getClass().getName(),
                "",
                "播放按钮");
        activity.onVideoSelected(videoInfo);
    }
}

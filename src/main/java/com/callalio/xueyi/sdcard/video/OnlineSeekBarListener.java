/*
 * Drives segmented online playback from the seek bar. Dragging converts the bar position into a
 * time and maps it to a child-video index. Releasing the bar plays that segment from the first
 * source that works: the downloaded file, then a local copy recorded in the database, then a fresh
 * download. While the bar advances, the first progress change past 3 after a download has
 * completed prefetches the next segment. It shares requestedIndex, playingIndex, readyToPlay and
 * currentIndex with the activity, its download listener and the progress handler.
 */
package com.callalio.xueyi.sdcard.video;

import android.view.View;
import android.widget.SeekBar;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.tools.FileUtil;
import com.callalio.xueyi.sdcard.online.R;

import java.io.File;

class OnlineSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    OnlineSeekBarListener(ActivityVideoOnline activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The auto-hide of the controls was cancelled when dragging started, so it is re-armed for
        // 5 seconds here.
        activity.controlsHandler.postDelayed(activity.hideControlsTask, 5000L);
        activity.loadingBar.setVisibility(View.VISIBLE);
        // currentIndex holds the dragged time computed in onProgressChanged. Its formatted value
        // is parsed as an integer and used directly as the segment index.
        String position = TimeFormatUtil.formatMinutes(activity.currentIndex);
        activity.requestedIndex = Integer.parseInt(position);
        // A value equal to the segment count is clamped to the last segment. For example, with 5
        // segments a parsed 5 becomes 4. Larger values are not clamped.
        if (activity.childVideos.size() == activity.requestedIndex) {
            activity.requestedIndex = activity.requestedIndex - 1;
        }
        Logger.logError(" Integer.parseInt(minute)", " Integer.parseInt(minute)"
                + Integer.parseInt(position));
        // Seeking makes the requested segment the playing one, so a later download finish for this
        // index posts message 3 and starts playback.
        activity.playingIndex = activity.requestedIndex;
        activity.updateSeekDisplay(activity.requestedIndex);
        Logger.logWarn(activity.logTag, "停止拖拽");
        activity.playButton.setImageResource(R.drawable.video_btn_on);

        activity.playing = true;
        String fileName = activity.childVideos.get(activity.playingIndex)
                .getFileName();
        String videoName = activity.videoPath + "/" + fileName;
        // The order of sources is the downloaded file in videoPath, then the database-recorded
        // local copy, then a network download.
        if (FileUtil.fileExists(videoName)) {// 判读下载文件是否存在
            if (VideoFileUtil.decryptVideoFile(videoName, activity.cacheDir + fileName,
                    activity.currentBean.getId(), activity.childVideos
                            .get(activity.playingIndex).getChildId())) {
                Logger.logWarn("拖动", "360");
                // 视频复制到内存成功
                Logger.logWarn("dev 停止拖动 本地有视频", "视频复制到内存成功 开始播放" + fileName);

                activity.playVideo(activity.cacheDir + fileName);
            } else {
                activity.playing = true;
                activity.handleCacheError();
            }
        } else if (activity.hasDbRecord
                && !"".equals(activity.localVideoDir)
                && activity.getLocalVideoFile(activity.playingIndex) != null) {// 查数据库
            File localFile = activity.getLocalVideoFile(activity.playingIndex);
            if (VideoFileUtil.decryptVideoFile(localFile.getPath(),
                    activity.cacheDir + localFile.getName(),
                    activity.cachedBean.getId(), activity.cachedBean
                            .getChildVideos().get(activity.playingIndex).getChildId())) {
                activity.playVideo(activity.cacheDir + localFile.getName());
            } else {

                activity.playing = true;
                activity.handleCacheError();
            }
        } else {
            activity.playing = true;
            // Starts the download without the first-segment flag. Because the index equals
            // playingIndex, the finished download plays it through message 3.
            activity.startDownload(activity.requestedIndex, false);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Logger.logWarn(activity.logTag, "开始拖拽");
        activity.controlsHandler.removeCallbacks(activity.hideControlsTask);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Prefetch runs once per completed download: readyToPlay is set by the download listener
        // and cleared here, so later progress ticks do nothing until the next download finishes.
        if (seekBar.getProgress() > 3 && activity.readyToPlay) {
            activity.readyToPlay = false;
            // Moves to the next segment but never past the last one. When already on the last
            // segment, the same segment is prepared again.
            if (activity.requestedIndex < activity.childVideos.size() - 1) {
                activity.requestedIndex = activity.requestedIndex + 1;
            }
            if (activity.requestedIndex < activity.childVideos.size()) {
                String fileName = activity.childVideos.get(activity.requestedIndex)
                        .getFileName();
                String videoName = activity.videoPath + "/" + fileName;
                if (FileUtil.fileExists(videoName)) {
                    if (!VideoFileUtil.decryptVideoFile(videoName, activity.cacheDir
                                    + fileName, activity.currentBean.getId(),
                            activity.childVideos.get(activity.requestedIndex)
                                    .getChildId())) {
                        Logger.logWarn("拖动", "398");
                        activity.handleCacheError();
                    }
                } else if (activity.hasDbRecord
                        && !"".equals(activity.localVideoDir)
                        && activity.getLocalVideoFile(activity.requestedIndex) != null) {// 查数据库
                    File localFile = activity.getLocalVideoFile(activity.requestedIndex);
                    if (localFile != null && !VideoFileUtil.decryptVideoFile(localFile.getPath(),
                            activity.cacheDir + localFile.getName(),
                            activity.cachedBean.getId(), activity.cachedBean
                                    .getChildVideos()
                                    .get(activity.requestedIndex).getChildId())) {
                        activity.handleCacheError();
                    }
                } else {
                    // This index usually differs from playingIndex, so when the download finishes
                    // the listener only decrypts it ahead of time and does not play it.
                    activity.startDownload(activity.requestedIndex, false);
                }

            }
        }
        // Only user drags seek. Progress set by the progress handler must not pause the video or
        // move the time.
        if (fromUser) {
            activity.isSeeking = true;
            activity.videoView.pause();
            activity.loadingBar.setVisibility(View.VISIBLE);

            // The bean duration is scaled by 1000 into the player's position unit and then taken
            // as a percentage. For example, duration 600 with progress 25 gives 600*1000*25/100 =
            // 150000.
            activity.currentIndex = activity.currentBean.getDuration()
                    * 1000 * progress / 100;
            activity.playTimeView.setText(TimeFormatUtil.formatMinutesSeconds(activity.currentIndex));

        }

    }
    final ActivityVideoOnline activity;
}

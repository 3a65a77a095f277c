/*
 * Runs on the UI side after the segment download listener posts a message. It decrypts the
 * finished segment into the activity's cacheDir and plays it. If that fails, it tries a local copy
 * known from the database, and otherwise calls the shared error handler. Messages 1 and 3 differ
 * only in which segment they load: message 1 loads segment 0 and message 3 loads the currently
 * playing one. Message 4 only reports an error.
 */
package com.callalio.xueyi.sdcard.video;

import android.os.Handler;
import android.os.Message;

import com.callalio.kg.toollibrary.log.Logger;

import java.io.File;

class OnlineDownloadHandler extends Handler {
    OnlineDownloadHandler(ActivityVideoOnline activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Message 1 carries the finished File of the first segment in obj. It is decrypted
            // under the same name into cacheDir, using the current bean id and child id 0 as
            // inputs.
            case 1:
                File downFirVideo = (File) msg.obj;
                if (VideoFileUtil.decryptVideoFile(
                        downFirVideo.getPath(),
                        activity.cacheDir + downFirVideo.getName(),
                        activity.currentBean.getId(),
                        activity.childVideos.get(0).getChildId())) {
                    Logger.logWarn("拖动", "446");
                    activity.playVideo(activity.cacheDir + downFirVideo.getName());
                } else if (activity.hasDbRecord
                        && !"".equals(activity.localVideoDir)
                        && activity.getLocalVideoFile(0) != null) {// 查数据库
                    // The fallback decrypts with cachedBean's ids rather than currentBean's,
                    // because the local copy was recorded for the cached bean. getLocalVideoFile
                    // is called a second time here and must still return a file.
                    File localFile = activity.getLocalVideoFile(0); // 查本地
                    if (VideoFileUtil.decryptVideoFile(localFile.getPath(),
                            activity.cacheDir + localFile.getName(),
                            activity.cachedBean.getId(),
                            activity.cachedBean.getChildVideos().get(0).getChildId())) {
                        activity.playVideo(activity.cacheDir + localFile.getName());
                    } else {
                        activity.handleCacheError();
                    }
                } else {
                    activity.handleCacheError();
                }
                break;
            // Message 3 ignores obj and rebuilds the file name from the playing child's id and the
            // bean id, so the file it decrypts follows playingIndex at the time the message is
            // handled.
            case 3:
                String fileName = VideoDownloader.getVideoFileName(activity.childVideos.get(activity.playingIndex)
                        .getChildId(), activity.currentBean.getId() + "");
                String filePath = activity.videoPath + "/" + fileName;
                if (VideoFileUtil.decryptVideoFile(filePath, activity.cacheDir + fileName,
                        activity.currentBean.getId(), activity.childVideos
                                .get(activity.playingIndex).getChildId())) {
                    // 视频复制到内存成功
                    Logger.logWarn("拖动", "479");
                    activity.playVideo(activity.cacheDir + fileName);
                } else if (activity.hasDbRecord
                        && !"".equals(activity.localVideoDir)
                        && activity.getLocalVideoFile(activity.playingIndex) != null) {// 查数据库
                    File localFile = activity.getLocalVideoFile(activity.playingIndex); // 查本地
                    if (VideoFileUtil.decryptVideoFile(localFile.getPath(),
                            activity.cacheDir + localFile.getName(),
                            activity.cachedBean.getId(), activity.cachedBean
                                    .getChildVideos()
                                    .get(activity.playingIndex).getChildId())) {
                        activity.playVideo(activity.cacheDir + localFile.getName());
                    } else {
                        activity.handleCacheError();
                    }
                } else {
                    activity.handleCacheError();
                }
                break;
            // Message 4 is posted on download or decrypt failure. It is dropped while the activity
            // is finishing, so no error handling runs for a screen that is closing.
            case 4:
                if (!activity.isFinishing()) {
                    activity.handleCacheError();
                }
                break;
            default:
                break;
        }
    }

    final ActivityVideoOnline activity;
}

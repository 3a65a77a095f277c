/*
 * Reacts to one segment download. The position and first-segment flag are fixed when the listener
 * is created. When the download finishes, it marks the segment as downloaded in the cache database
 * and sets readyToPlay. It then sends the UI handler message 1 for the first segment or message 3
 * for the playing segment, and otherwise decrypts the segment in advance. When a download fails,
 * it deletes the file, clears the database flag and sends message 4.
 */
package com.callalio.xueyi.sdcard.video;

import cn.aigestudio.downloader.interfaces.SimpleDListener;

import com.callalio.kg.toollibrary.log.Logger;

import java.io.File;

class VideoDownloadListener2 extends SimpleDListener {
    VideoDownloadListener2(ActivityVideoOnline activity, int position, boolean isFirst) {
        this.activity = activity;
        this.position = position;
        this.isFirst = isFirst;
    }

    @Override
    public void onStart(String fileName, String realUrl, int fileSize) {
        Logger.logWarn(activity.logTag, "开始下载：" + fileName + "...."
                + activity.childVideos.get(position).getFileName() + "url===" + realUrl);
    }

    @Override
    public void onFinish(File file) {
        // 同步写入设置标志位
        activity.cacheDb.updateVideoDownloadState(activity.currentBean.getId(), activity.currentBean
                        .getChildVideos().get(position).getChildId(), true);
        // readyToPlay releases the seek bar's one-shot prefetch of the next segment.
        activity.readyToPlay = true;
        Logger.logWarn(activity.logTag, "下载完成：" + file.toString());
        // 通过Handler更新UI
        if (isFirst) {
            Logger.logWarn(activity.logTag,
                    "第一个开头视频下载完成：" + file.toString());
            activity.uiHandler.obtainMessage(1, file).sendToTarget();
        } else {
            // playingIndex is read when the download ends, so a seek that happened meanwhile
            // decides whether this segment plays now.
            if (position == activity.playingIndex) {
                activity.uiHandler.obtainMessage(3, file).sendToTarget();
            } else {
                String fileName = VideoDownloader.getVideoFileName(
                        activity.childVideos.get(position).getChildId(), activity.currentBean.getId()
                                + "");
                String filePath = activity.videoPath + "/" + fileName;
                // A segment that is not playing is only decrypted into cacheDir so it is ready
                // later. Only a failure is reported, through message 4.
                if (VideoFileUtil.decryptVideoFile(filePath, activity.cacheDir + fileName,
                        activity.currentBean.getId(), activity.childVideos
                                .get(position).getChildId())) {
                    // 视频复制到内存成功
                    Logger.logWarn("拖动", "611");
                    Logger.logWarn(activity.logTag,
                            "当前没有播放完成，复制完成，准备播放下一段");
                } else {
                    activity.uiHandler.obtainMessage(4).sendToTarget();
                }
            }
        }
    }

    @Override
    public void onError(int status, String error) {
        Logger.logWarn(activity.logTag, "下载失败：" + error);
        // The partial file is located the same way the delete dialog locates it, and its database
        // flag is cleared so it is not treated as downloaded.
        int lastPosition = position;
        // 下载失败删除文件
        File file = VideoDownloader.getVideoFile(activity.videoPath,
                activity.getVideoSize(lastPosition), "" + activity.currentBean.getId());
        if (file.exists()) {
            Logger.logError("删除文件", "-0000003");
            file.delete();
            // 同步删除设置标志位
            activity.cacheDb.updateVideoDownloadState(activity.currentBean.getId(), activity.currentBean
                            .getChildVideos().get(lastPosition).getChildId(), false);
        }
        // 通过Handler更新UI
        activity.uiHandler.obtainMessage(4).sendToTarget();
    }

    final ActivityVideoOnline activity;
    final int position;
    final boolean isFirst;
}

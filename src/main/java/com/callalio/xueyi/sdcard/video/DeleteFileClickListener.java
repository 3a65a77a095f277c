/*
 * Handles a confirm-dialog button that throws away the requested segment's downloaded file and its
 * decrypted copy, then downloads that segment again. The activity's requestedIndex selects both
 * the file to delete and the segment to fetch.
 */
package com.callalio.xueyi.sdcard.video;

import android.content.DialogInterface;
import android.view.View;

import com.callalio.kg.toollibrary.log.Logger;

import java.io.File;

class DeleteFileClickListener implements DialogInterface.OnClickListener {
    DeleteFileClickListener(ActivityVideoOnline activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The path is rebuilt from the activity's videoPath, the size reported for the requested
        // index and the bean id, so it points at the same file the download wrote.
        File file = VideoDownloader.getVideoFile(activity.videoPath,
                activity.getVideoSize(activity.requestedIndex), "" + activity.currentBean.getId());
        if (file.exists()) {
            Logger.logError("删除文件", "-0000006");
            file.delete();
            // 同步删除设置标志位
            activity.cacheDb.updateVideoDownloadState(activity.currentBean.getId(), activity.currentBean
                            .getChildVideos().get(activity.requestedIndex).getChildId(), false);
        }
        // 删除内存中同名文件
        File cacheFile = new File(activity.cacheDir + file.getName());
        // The decrypted copy in cacheDir has the same file name and is removed even if the
        // downloaded file was already gone, so a stale copy cannot be played.
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
        activity.loadingBar.setVisibility(View.VISIBLE);
        // Only index 0 is restarted with the first-segment flag, which makes the finished download
        // post message 1 to the UI handler instead of 3 or 4.
        if (activity.requestedIndex == 0) {
            activity.startDownload(activity.requestedIndex, true);
        } else {
            activity.startDownload(activity.requestedIndex, false);
        }

        dialog.dismiss();
    }

    final ActivityVideoOnline activity;
}

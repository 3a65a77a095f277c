/*
 * Downloads the child clips of one videoList entry through DLManager strictly in sequence.
 * startDownload sets the shared state and sends message 1, then downloadChild starts one clip,
 * whose onFinish records it in the assets database and starts the next. The chain ends with
 * message 3 after the last child, or stops with message 2, whose bundle carries what a retry
 * needs. Cancellation is a flag checked before each child begins.
 */
package com.callalio.xueyi.sdcard.video;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.aigestudio.downloader.bizs.DLManager;
import cn.aigestudio.downloader.interfaces.SimpleDListener;

import com.callalio.xueyi.sdcard.bean.ShiPinBean;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;

import java.io.File;
import java.util.List;

/**
 * Downloads every child file of one video, one after another, into a folder, showing a progress
 * dialog. Each finished child is marked downloaded in VideoData; a failure offers a retry.
 */
public class VideoDownloader {
    final Context context;
    final List<ShiPinBean> videoList;
    /**
     * Index into videoList that each downloadChild step reads; startDownload sets it before the
     * chain starts.
     */
    int videoPosition;
    /**
     * Finished children, including those before the starting position; shown as the progress
     * dialog's value.
     */
    int downloadedCount;
    /**
     * Set by cancelDownload and cleared by startDownload; checked only when a child is about to
     * start.
     */
    boolean cancelled;
    private ProgressDialog progressDialog;
    private String downloadingUrl;
    /**
     * Handler(Callback) binds to the looper of the thread that constructs this object.
     */
    private final Handler handler = new Handler(new DownloadMessageHandler(this));

    public VideoDownloader(Context context, List<ShiPinBean> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    /** Name of a child's file: the video id and the child id. */
    public static String getVideoFileName(int childId, String videoId) {
        // Example: childId 3 and videoId "42" give "42_3.mp4", with the video id first despite the
        // parameter order.
        return videoId + "_" + childId + ".mp4";
    }

    public static File getVideoFile(String videoPath, int childId, String videoId) {
        return new File(videoPath, getVideoFileName(childId, videoId));
    }

    /** Where a downloaded child of a video lies in the video folder. */
    public static String getChildVideoPath(int childId, String videoId) {
        // Example: videoId "42" and childId 3 give Paths.videoDir + "42/42_3.mp4". videoDir is
        // joined without a separator, so it has to end with one.
        return Paths.videoDir + videoId + "/" + getVideoFileName(childId, videoId);
    }

    /** Local file for an address: its last path part inside the folder named by folderName. */
    public static String getLocalPath(String url, String folderName) {
        // Example: an address ending in "clips/intro.mp4" with folderName "math" gives videoDir +
        // "math/intro.mp4". With no '/', lastIndexOf returns -1 and the whole string is kept.
        return Paths.videoDir + folderName + "/" + url.substring(url.lastIndexOf('/') + 1);
    }

    public void startDownload(String videoPath, int videoPosition, int childPosition, String videoName,
                              String categoryName, String childCategoryName) {
        this.videoPosition = videoPosition;
        cancelled = false;
        // Starting at child 2 sets the count to 2, so progress continues from the clips already
        // done.
        downloadedCount = childPosition;
        handler.sendEmptyMessage(1);
        downloadChild(videoPath, childPosition, videoName, categoryName, childCategoryName);
    }

    private void downloadChild(final String videoPath, final int childPosition, final String videoName,
                               final String categoryName, final String childCategoryName) {
        final ShiPinBean video = videoList.get(videoPosition);
        final List<ShiPinBean.ChildvideoEntity> children = video.getChildvideo();
        // Checked before the end test, so a cancelled chain sends no message 3.
        if (cancelled) return;
        // Past the last child, or at 0 for a video with no children, the chain ends with message
        // 3.
        if (childPosition >= children.size()) {
            handler.sendEmptyMessage(3);
            return;
        }
        final ShiPinBean.ChildvideoEntity child = children.get(childPosition);
        downloadingUrl = child.getUrl();
        DLManager.getInstance(context).dlStart(downloadingUrl, videoPath,
                getVideoFileName(child.getId(), video.getVideoId() + ""), new SimpleDListener() {
                    @Override
                    public void onFinish(File file) {
                        // Recorded before the next child starts. The next call comes from this
                        // callback, so only one clip downloads at a time.
                        XueYiAssetsDbHelper.getInstance(context).updateVideoDownloadState(
                                video.getVideoId(), child.getId(), true);
                        downloadedCount++;
                        if (progressDialog != null) progressDialog.setProgress(downloadedCount);
                        downloadChild(videoPath, childPosition + 1, videoName, categoryName, childCategoryName);
                    }

                    @Override
                    public void onError(int status, String error) {
                        // A failure starts no further child; the bundle keeps the failed
                        // childPosition and the names for a retry.
                        Message message = handler.obtainMessage(2);
                        Bundle data = message.getData();
                        data.putInt("videoPosition", videoPosition);
                        data.putInt("videoChildPosition", childPosition);
                        data.putString("videoPath", videoPath);
                        data.putString("videoName", videoName);
                        data.putString("categoryName", categoryName);
                        data.putString("catrgoryChildName", childCategoryName);
                        message.sendToTarget();
                    }
                });
    }

    /**
     * Progress starts at downloadedCount. setCancelable(false) means only the negative button,
     * with DownloadCancelListener, closes the dialog by hand.
     */
    void showProgressDialog(String message, int max) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(message);
        progressDialog.setMax(max);
        progressDialog.setProgress(downloadedCount);
        progressDialog.setCancelable(false);
        progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消", new DownloadCancelListener(this));
        progressDialog.show();
    }

    void dismissProgressDialog() {
        // Does nothing when no dialog was ever created or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    void showConfirmDialog(String message, String videoPath, int videoPosition, int childPosition,
                           String videoName, String categoryName, String childCategoryName) {
        // Retry is handed the failed child's position and names.
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton("重试", new RetryDownloadListener(this, videoPath, videoPosition,
                        childPosition, videoName, categoryName, childCategoryName))
                .setNegativeButton("取消", new DismissDialogListener(this)).create().show();
    }

    public void cancelDownload() {
        // The flag stops later downloadChild steps, dlStop halts the clip in flight, and the count
        // returns to 0.
        cancelled = true;
        downloadedCount = 0;
        if (downloadingUrl != null) DLManager.getInstance(context).dlStop(downloadingUrl);
        dismissProgressDialog();
    }

    public void release() {
        // After cancelling, queued messages such as a pending 2 or 3 are dropped unhandled.
        cancelDownload();
        handler.removeCallbacksAndMessages(null);
    }
}

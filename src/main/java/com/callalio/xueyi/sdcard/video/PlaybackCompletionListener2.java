/*
 * Moves playback to the next child video when one finishes. It first tries to decrypt the next
 * child from videoPath into cacheDir, then a file recorded in the local database, and if neither
 * decrypts it deletes any stale file, marks the child as not downloaded and starts a new download.
 * After the last child it closes the player and clears cached files.
 */
package com.callalio.xueyi.sdcard.video;

import android.media.MediaPlayer;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.ShiPinBean;
import com.callalio.xueyi.sdcard.online.R;

import java.io.File;

class PlaybackCompletionListener2
    implements android.media.MediaPlayer.OnCompletionListener
{

    final ActivityVideoOnline activity;

    PlaybackCompletionListener2(ActivityVideoOnline activityvideoonline)
    {
        activity = activityvideoonline;
    }

    public void onCompletion(MediaPlayer mediaplayer)
    {
        activity.playing = true;
        // With three children, index 0 or 1 advances; index 2 takes the finishing branch.
        if (activity.playingIndex < activity.childVideos.size() - 1)
        {
            activity.playingIndex = activity.playingIndex + 1;
            String localVideoFileName = VideoDownloader.getVideoFileName(activity.childVideos.get(activity.playingIndex).getId(), activity.currentBean.getVideoId() + "");

            // decryptVideoFile also returns true when the decrypted copy already exists in
            // cacheDir, so a child played before is reused without decrypting again.
            if(VideoFileUtil.decryptVideoFile(activity.videoPath + "/"+  localVideoFileName, activity.cacheDir + localVideoFileName, activity.currentBean.getVideoId(), activity.childVideos.get(activity.playingIndex).getId())){
                Logger.logWarn("拖动","854");
                activity.playVideo(activity.cacheDir + localVideoFileName);
            }
            else if (activity.hasDbRecord && !"".equals(activity.localVideoDir) && activity.getLocalVideoFile(activity.playingIndex) != null)
            {
                // Reached only when a database record exists and localVideoDir is non-empty; this
                // file is decrypted with cachedBean's ids rather than currentBean's.
                File localVideoFile1 = activity.getLocalVideoFile(activity.playingIndex);
                if(VideoFileUtil.decryptVideoFile(localVideoFile1.getPath(),activity.cacheDir+localVideoFile1.getName(), activity.cachedBean.getVideoId(), activity.cachedBean.getChildvideo().get(activity.playingIndex).getId())){
                    activity.playVideo(activity.cacheDir+localVideoFile1.getName());
                }else {
                    // requestedIndex records which child the download is for before the stale file
                    // is removed.
                    activity.requestedIndex = activity.playingIndex;
                    File videoFile = VideoDownloader.getVideoFile(activity.videoPath, activity.getVideoSize(activity.requestedIndex), activity.currentBean.getVideoId() + "");

                    if (videoFile.exists()) {
                        Logger.logError("删除文件", "-0000004");
                        videoFile.delete();
                        // Clearing the download flag keeps the database in step with the deleted
                        // file.
                        activity.cacheDb.updateVideoDownloadState(activity.currentBean.getVideoId(), activity.currentBean.getChildvideo().get(activity.requestedIndex).getId(), false);
                    }

                    activity.startDownload(activity.requestedIndex, false);
                }

            } else
            {
                // Same delete-and-download path as above, used when no database fallback applies.
                activity.requestedIndex = activity.playingIndex;
                File localVideoFile = VideoDownloader.getVideoFile(activity.videoPath, activity.getVideoSize(activity.requestedIndex), activity.currentBean.getVideoId() + "");

                if(localVideoFile.exists()){
                    Logger.logError("删除文件","-0000004");
                    localVideoFile.delete();
                    activity.cacheDb.updateVideoDownloadState(activity.currentBean.getVideoId(),activity.currentBean.getChildvideo().get(activity.requestedIndex).getId(),false);
                }
                activity.startDownload(activity.requestedIndex, false);
            }
        } else
        {
            activity.exitPlayer();
            activity.resetProgressDisplay();
            activity.playButton.setImageResource(R.drawable.video_btn_down);
            activity.clearCacheFiles();
        }
    }
}

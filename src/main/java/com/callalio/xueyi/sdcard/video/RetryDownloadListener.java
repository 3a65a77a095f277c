/*
 * Retry button handler for a failed download: it keeps the failed item's path, positions and names
 * and, when pressed, restarts that same download on the VideoDownloader.
 */
package com.callalio.xueyi.sdcard.video;

import android.content.DialogInterface;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

class RetryDownloadListener
    implements android.content.DialogInterface.OnClickListener
{
    final VideoDownloader owner;
    final String videoName;
    final String videoPath;
    final int videoPosition;
    final int childPosition;
    final String categoryName;
    final String childCategoryName;

    /**
     * Parameters follow startDownload's own order: path, positions, then the video, category and
     * child category names.
     */
    RetryDownloadListener(VideoDownloader videodownloader, String videoPath1, int videoPosition1, int childPosition2, String videoName2, 
            String categoryName3, String childCategoryName4)
    {
        owner = videodownloader;
        videoPath = videoPath1;
        videoPosition = videoPosition1;
        childPosition = childPosition2;
       videoName = videoName2;
        categoryName  = categoryName3;
        childCategoryName = childCategoryName4;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // With a network the download restarts with the stored arguments unchanged; without one a
        // message is shown, the dialog is dismissed and no download is started.
        if (NetworkUtils.isNetworkAvailable(owner.context))
        {
            owner.startDownload(videoPath, videoPosition, childPosition, videoName,categoryName,childCategoryName);
            return;
        } else
        {
            ToastUtils.showToast(owner.context, "\u8BF7\u5148\u6253\u5F00\u7F51\u7EDC\u5728\u8FDB\u884C\u4E0B\u8F7D\u54E6~", Toast.LENGTH_SHORT);
            dialoginterface.dismiss();
            return;
        }
    }
}

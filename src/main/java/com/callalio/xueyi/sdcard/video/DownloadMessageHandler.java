/*
 * Turns messages posted for a VideoDownloader into UI updates: a progress dialog when a download
 * starts, a retry prompt when it fails, and a completion toast that also marks the downloader as
 * cancelled.
 */
package com.callalio.xueyi.sdcard.video;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.bean.ShiPinBean;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

class DownloadMessageHandler implements Handler.Callback
{
    final VideoDownloader owner;

    DownloadMessageHandler(VideoDownloader videoDownloader)
    {
        owner = videoDownloader;
    }

    public boolean handleMessage(Message message)
    {
        switch (message.what) {
            default:
                break;

            // Progress maximum is the number of child videos of the entry at videoPosition, so
            // videoList and videoPosition must be set before this message arrives.
            case 1:
                owner.showProgressDialog("\u6B63\u5728\u4E0B\u8F7D\u89C6\u9891\uFF0C\u8BF7\u7A0D\u540E...", owner.videoList.get(owner.videoPosition).getChildvideo().size());
                break;

            case 2:
                owner.dismissProgressDialog();
                // Failure details come from the message's Bundle; the sender must use these exact
                // keys, including the spelling catrgoryChildName.
                int videoPosition = message.getData().getInt("videoPosition");
                int childPosition = message.getData().getInt("videoChildPosition");
                String videoPath = message.getData().getString("videoPath");
                String videoName = message.getData().getString("videoName");
                String categoryName = message.getData().getString("categoryName");
                String childCategoryName = message.getData().getString("catrgoryChildName");
                owner.showConfirmDialog("\u4E0B\u8F7D\u51FA\u9519\uFF0C\u662F\u5426\u91CD\u65B0\u5C1D\u8BD5\u4E0B\u8F7D\uFF1F", videoPath, videoPosition, childPosition, videoName, categoryName, childCategoryName);
                break;

            case 3:
                owner.downloadedCount = 0;
                owner.cancelled = true;
                ToastUtils.showToast(owner.context, "\u8BE5\u89C6\u9891\u5DF2\u4E0B\u8F7D\u5B8C\uFF0C\u53EF\u76F4\u63A5\u64AD\u653E ^_^", Toast.LENGTH_LONG);
                owner.dismissProgressDialog();
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}

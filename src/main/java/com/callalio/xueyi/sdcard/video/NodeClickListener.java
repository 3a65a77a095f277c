/*
 * Handles taps on a tree node's play and download buttons: it copies the node's id, text and
 * storage path into the owning VideoNodeHolder, sets the requested action, then starts the network
 * or local path.
 */
package com.callalio.xueyi.sdcard.video;

import android.view.View;
import android.widget.Toast;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

class NodeClickListener
    implements android.view.View.OnClickListener
{
    final VideoNodeHolder owner;

    NodeClickListener(VideoNodeHolder videonodeholder)
    {
        owner = videonodeholder;
    }

    public void onClick(View view)
    {
        // Fields are filled before the switch so both buttons, and later callbacks that read the
        // holder, see the current node.
        owner.videoPath = (new StringBuilder()).append(Paths.videoPath6Dir).append(owner.nodeData.id).toString();
        Logger.logWarn("dev value", owner.nodeData.text);
        Logger.logWarn("dev id", (new StringBuilder()).append("").append(owner.nodeData.id).toString());
        owner.videoId = owner.nodeData.id;
        owner.videoName = owner.nodeData.text;
        switch (view.getId())
        {
        default:
            break;

        case R.id.video_play:
            // Action 1 means play; with a network the info is fetched first, otherwise only stored
            // files are used.
            owner.action = 1;
            if (NetworkUtils.isNetworkAvailable(owner.context))
            {
                owner.confirmAndDownload(owner.nodeData);
            } else
            {
                owner.playLocal();
            }
            break;

        case R.id.video_download:
            if (!NetworkUtils.isNetworkAvailable(owner.context))
            {
                ToastUtils.showToast(owner.context, "\u8BF7\u5148\u6253\u5F00\u7F51\u7EDC\u5728\u4E0B\u8F7D\u89C6\u9891\u54E6~", Toast.LENGTH_SHORT);
                return;
            } else
            {
                // Action 2 means download; the info response callback reads it.
                owner.action = 2;
                owner.confirmAndDownload(owner.nodeData);
                return;
            }
        }
    }
}

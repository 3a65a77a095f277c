/*
 * Positive-button handler for the mobile-data warning: it requests video info for the held tree
 * item's id, which then leads to playback or download, and closes the dialog.
 */
package com.callalio.xueyi.sdcard.video;

import android.content.DialogInterface;

class ConfirmDownloadListener
    implements android.content.DialogInterface.OnClickListener
{
    final VideoNodeHolder owner;
    final Object data;

    ConfirmDownloadListener(VideoNodeHolder videonodeholder, Object obj)
    {
        owner = videonodeholder;
        data = obj;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        owner.fetchVideoInfo(String.valueOf(((VideoTreeItem)data).id));
        dialoginterface.dismiss();
    }
}

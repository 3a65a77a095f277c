/*
 * Negative-button handler for the mobile-data download warning in VideoNodeHolder; it only
 * dismisses the dialog, so no download or playback begins.
 */
package com.callalio.xueyi.sdcard.video;

import android.content.DialogInterface;

class CancelDownloadListener
    implements android.content.DialogInterface.OnClickListener
{

    final VideoNodeHolder owner;

    CancelDownloadListener(VideoNodeHolder videonodeholder)
    {
        owner = videonodeholder;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}

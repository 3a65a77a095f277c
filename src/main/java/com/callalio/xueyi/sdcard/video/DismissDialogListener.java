/*
 * Dialog button handler tied to a VideoDownloader that only dismisses the dialog it belongs to,
 * leaving the downloader untouched.
 */
package com.callalio.xueyi.sdcard.video;

import android.content.DialogInterface;

class DismissDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final VideoDownloader owner;

    DismissDialogListener(VideoDownloader videodownloader)
    {
        owner = videodownloader;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}

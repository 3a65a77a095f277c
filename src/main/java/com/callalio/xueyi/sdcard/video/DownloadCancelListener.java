/*
 * Dialog button handler that asks its VideoDownloader to cancel the running download; it does not
 * dismiss the dialog itself.
 */
package com.callalio.xueyi.sdcard.video;

import android.content.DialogInterface;

class DownloadCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final VideoDownloader owner;

    DownloadCancelListener(VideoDownloader videodownloader)
    {
        owner = videodownloader;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        owner.cancelDownload();
    }
}

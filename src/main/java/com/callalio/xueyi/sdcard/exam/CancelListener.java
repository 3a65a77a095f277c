/*
 * Negative button of the mobile-data warning in SpecificTranscriptsAty.playVideo: clicking it only
 * closes the dialog, so no video URL request is made.
 */
package com.callalio.xueyi.sdcard.exam;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener
{

    final SpecificTranscriptsAty activity;

    CancelListener(SpecificTranscriptsAty activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}

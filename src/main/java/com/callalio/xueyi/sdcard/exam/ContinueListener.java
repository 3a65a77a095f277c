/*
 * Positive button of the mobile-data warning in SpecificTranscriptsAty.playVideo. It keeps the
 * video id and knowledge name of the chosen video, and on click passes them to fetchVideoUrl and
 * then closes the dialog.
 */
package com.callalio.xueyi.sdcard.exam;

import android.content.DialogInterface;

class ContinueListener implements DialogInterface.OnClickListener
{

    final SpecificTranscriptsAty activity;

    final String videoId;

    final String knowledgeName;

    ContinueListener(SpecificTranscriptsAty activity, String videoId, String knowledgeName)
    {
        super();
        this.activity = activity;
        this.videoId = videoId;
        this.knowledgeName = knowledgeName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.fetchVideoUrl(videoId, knowledgeName);
        dialog.dismiss();
    }
}

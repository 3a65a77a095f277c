/*
 * Positive button of FlashIdListener's mobile-data warning. On click it opens
 * ActivityVideoOnlineYanQi with the activity's flashId as the flashId extra, skips the launch when
 * flashId is null, and dismisses the dialog in both cases.
 */
package com.callalio.xueyi.sdcard.exam;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.callalio.xueyi.sdcard.video.ActivityVideoOnlineYanQi;

class PlayConfirmListener implements DialogInterface.OnClickListener
{

    final FlashIdListener responseListener;

    PlayConfirmListener(FlashIdListener responseListener)
    {
        super();
        this.responseListener = responseListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(responseListener.activity.activity2, ActivityVideoOnlineYanQi.class);
        Bundle b2 = new Bundle();
        // flashId is read from the activity at click time, so it holds the value FlashIdListener
        // stored from the success_response.
        if (responseListener.activity.flashId != null)
        {
            b2.putString("flashId", responseListener.activity.flashId);
            intent.putExtras(b2);
            responseListener.activity.activity2.startActivity(intent);
        }
        dialog.dismiss();
    }
}

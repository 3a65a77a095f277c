/*
 * Positive-button handler for the mobile-data warning in FlashIdResponseListener. It reads the
 * flashId and context that the response handler left on the shared VideoPlayClickListener and
 * opens ActivityVideoOnlineYanQi with that id under the extra "flashId".
 */
package com.callalio.xueyi.sdcard.exercise;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.callalio.xueyi.sdcard.video.ActivityVideoOnlineYanQi;

class FlashDialogConfirmListener implements DialogInterface.OnClickListener {
    final FlashIdResponseListener handler;

    FlashDialogConfirmListener(FlashIdResponseListener handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(handler.playPage.context,
                ActivityVideoOnlineYanQi.class);
        Bundle bundle = new Bundle();
        // flashId was stored by FlashIdResponseListener before the dialog was shown. When it is
        // null no activity starts, but the dialog still closes.
        if (handler.playPage.flashId != null) {
            bundle.putString("flashId", handler.playPage.flashId);
            intent.putExtras(bundle);
            handler.playPage.context.startActivity(intent);
        }
        dialog.dismiss();
    }
}

/*
 * Closes a screen from a HandPagerPresentAty dialog button after uploading a control event.
 * activity only resolves the event id string, while context supplies the Context and user data for
 * the upload and is the Activity that gets finished.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

/**
 * Dialog click handler for leaving directly. It logs the negative-button event, then finishes the
 * host. context must be an Activity, or the cast throws ClassCastException.
 */
class HandPagerExitListener implements DialogInterface.OnClickListener {
        /**
         * Used only for getString, to look up the negative-button event id.
         */
        private final HandPagerPresentAty activity;
        private final Context context;

        HandPagerExitListener(HandPagerPresentAty activity, Context context) {
            this.activity = activity;
            // Must be an Activity, because onClick casts it in order to finish it.
            this.context = context;
        }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SyncManager.uploadControlEvent(context, SettingsStore.getUserId(context),
                                            SettingsStore.getUsername(context), getClass().getName(),
                                            activity.getString(R.string.DIALOG_BUILDER_NEGATIVE_EVENT_ID),
                                            "直接退出");
        ((Activity) context).finish();
        // The dialog is cancelled only after finish() has been requested, and finish does not tear
        // the screen down at once.
        dialog.cancel();
    }
}

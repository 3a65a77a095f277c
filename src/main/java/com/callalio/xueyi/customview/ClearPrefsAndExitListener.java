/*
 * Click handler that clears the saved "mQuesNum" entry from the "SETTINGInfos" preferences and
 * then finishes the context, which must be an Activity. DialogHelper attaches it to its dialog's
 * negative button.
 */
package com.callalio.xueyi.customview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class ClearPrefsAndExitListener implements DialogInterface.OnClickListener {
    final Context context;

    ClearPrefsAndExitListener(Context context) {
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int i) {
        if (context != null) {
            // Stores the preferences in DialogHelper's shared static field.
            DialogHelper.prefs = context.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
            // A stored -1 counts as absent, so the remove and commit run only when a real question
            // number is saved.
            if (DialogHelper.prefs.getInt("mQuesNum", -1) != -1) {
                DialogHelper.prefs.edit().remove("mQuesNum").commit();
            }
            ((Activity) context).finish();
        }
    }
}

/*
 * Click handler that always cancels the dialog. When constructed with a nonzero flag, it first
 * finishes the context, which must then be an Activity.
 */
package com.callalio.xueyi.customview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnClickListener {
    final int finishFlag;
    final Context context;

    FinishOnCancelListener(int flag, Context context) {
        this.finishFlag = flag;
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int i) {
        // Matches DialogHelper: a nonzero finishType also selects the save labels.
        if (finishFlag != 0) {
            ((Activity) context).finish();
            dialog.cancel();
        } else {
            dialog.cancel();
        }
    }
}

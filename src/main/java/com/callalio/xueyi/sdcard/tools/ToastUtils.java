/*
 * Shows a centered toast after cancelling the one kept in the static field; the cancel runs even
 * when content or context is null, so such a call only dismisses the current toast.
 */
package com.callalio.xueyi.sdcard.tools;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    private static Toast toast = null;

    public static void showToast(Context context, CharSequence content, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        if (null == content || null == context)
            return;

        toast = Toast.makeText(context, content, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

}

/*
 * Dialog button handler that closes ActiveGuideAty with result -1 (Activity.RESULT_OK), whichever
 * button index was pressed.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {
    final ActiveGuideAty activity;

    ExitOnClickListener(ActiveGuideAty activeguideaty) {
        activity = activeguideaty;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.setResult(-1);
        activity.finish();
    }
}

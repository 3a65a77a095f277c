/*
 * Negative button of FlashIdListener's mobile-data warning: clicking it just closes the dialog, so
 * the player is never started.
 */
package com.callalio.xueyi.sdcard.exam;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener
{

    final FlashIdListener owner;

    DismissListener(FlashIdListener owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}

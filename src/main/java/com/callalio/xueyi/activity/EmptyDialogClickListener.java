/*
 * Does nothing when a dialog button is clicked, so the dialog's own dismissal is the only effect.
 */
package com.callalio.xueyi.activity;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

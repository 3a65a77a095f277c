/*
 * Empty click listener; the alert dialog still dismisses itself when its button is pressed.
 */
package com.callalio.xueyi.sdcard.dialog;

import android.content.DialogInterface;

/**
 * Does nothing
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {

  @Override
  public void onClick(DialogInterface dialog, int i) {
    // do nothing
  }

}

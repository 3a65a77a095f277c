/*
 * Returns true from onLongClick, so every long press counts as handled and the view's default
 * long-press handling, such as a context menu, does not run.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.view.View;

class SuppressLongClickListener
  implements View.OnLongClickListener
{
  final IWantQuestionActivity activity;

  SuppressLongClickListener(IWantQuestionActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onLongClick(View view)
  {
    return true;
  }
}

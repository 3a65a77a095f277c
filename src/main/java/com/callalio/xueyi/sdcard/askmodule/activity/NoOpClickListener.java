/*
 * Click listener whose onClick does nothing, so a view using it reacts to taps with no action.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.view.View;

class NoOpClickListener
  implements View.OnClickListener
{
  final IWantQuestionActivity activity;

  NoOpClickListener(IWantQuestionActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
  }
}

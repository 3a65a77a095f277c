/*
 * Close control of TouchImageViewActivity. A tap finishes the activity without setting a result or
 * doing other work.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.view.View;

class TouchImageCloseClickListener
  implements View.OnClickListener
{
  final TouchImageViewActivity activity;

  TouchImageCloseClickListener(TouchImageViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}

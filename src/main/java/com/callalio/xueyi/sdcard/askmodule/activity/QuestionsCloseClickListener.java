/*
 * Close control of QuestionsAty. A tap finishes the activity without setting a result.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.view.View;

class QuestionsCloseClickListener
  implements View.OnClickListener
{
  final QuestionsAty activity;

  QuestionsCloseClickListener(QuestionsAty activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}

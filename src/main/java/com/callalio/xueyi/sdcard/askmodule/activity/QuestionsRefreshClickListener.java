/*
 * Click listener on QuestionsAty that calls the activity's openAskQuestion on every tap.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.view.View;

class QuestionsRefreshClickListener
  implements View.OnClickListener
{
  final QuestionsAty activity;

  QuestionsRefreshClickListener(QuestionsAty activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.openAskQuestion();
  }
}

/*
 * Plays one supplement from QuestionDetailActivity.supplementList. Each click replaces the
 * activity's cacheManager with a new AnswerCacheManager bound to this row's TextView and plays the
 * URL of the entry at the stored position.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.view.View;
import android.widget.TextView;

import com.callalio.xueyi.sdcard.askmodule.util.AnswerCacheManager;

class SelectItemClickListener
  implements View.OnClickListener
{
  int position;
  TextView textView;
  final QuestionDetailActivity activity;

  public SelectItemClickListener(QuestionDetailActivity activity, int position, TextView textView)
  {
    this.activity = activity;
    this.position = position;
    this.textView = textView;
  }

  @Override
  public void onClick(View view)
  {
    activity.cacheManager = new AnswerCacheManager(this.textView);
    activity.cacheManager.play(this.activity.supplementList.get(this.position).getUrl());
  }
}

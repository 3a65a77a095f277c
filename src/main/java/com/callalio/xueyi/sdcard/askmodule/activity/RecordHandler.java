/*
 * Passes message.what values 0 to 3 to IWantQuestionActivity.updateRecordIcon and ignores -1 and
 * every other value. It runs on the Looper of the thread that created it.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.os.Handler;
import android.os.Message;

class RecordHandler extends Handler
{
  final IWantQuestionActivity activity;

  RecordHandler(IWantQuestionActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    if (message.what != -1)
    if ((message.what == 0) || (message.what == 1) || (message.what == 2) || (message.what == 3))
      this.activity.updateRecordIcon(message.what);
  }
}

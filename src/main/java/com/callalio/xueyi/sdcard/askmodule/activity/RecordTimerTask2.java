/*
 * Timer tick for voice recording in IWantQuestionActivity, which does nothing while timerRunning
 * is false. Below the 59-second cap, each tick adds one to recordSeconds and posts type 0 to
 * uploadHandler. If the file at voiceRecordPath plus voiceFileName is missing or empty, it also
 * posts type -4.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.os.Message;

import java.io.File;
import java.util.TimerTask;

class RecordTimerTask2
  extends TimerTask
{
  final IWantQuestionActivity activity;

  RecordTimerTask2(IWantQuestionActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
      if (!this.activity.timerRunning)
          return;

      // For example, at 58 a tick raises the count to 59 and posts 0. Every later tick sees 59 and
      // posts -2 without counting further.
      if (this.activity.recordSeconds >= 59.0F)
      {
      Message limitMessage = new Message();
      limitMessage.getData().putInt("type", -2);
        this.activity.uploadHandler.sendMessage(limitMessage);
    }
    else
    {
        this.activity.recordSeconds += 1;
      Message tickMessage = new Message();
      tickMessage.getData().putInt("type", 0);
        this.activity.uploadHandler.sendMessage(tickMessage);
        File recordFile = new File(IWantQuestionActivity.voiceRecordPath + this.activity.voiceFileName);
      if ((!recordFile.exists()) || (recordFile.length() == 0L))
      {
        Message emptyMessage = new Message();
        emptyMessage.getData().putInt("type", -4);
          this.activity.uploadHandler.sendMessage(emptyMessage);
      }
    }
  }
}

/*
 * Ticks the recording clock while timerRunning is set. Each run adds one to recordSeconds and
 * posts "type" 0 to uploadHandler, or posts -2 once the count has reached 69. It also posts -4
 * when the recording file is missing or empty.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.os.Message;

import java.io.File;
import java.util.TimerTask;

class RecordTimerTask extends TimerTask
{
    final QuestionDetailActivity activity;

    RecordTimerTask(QuestionDetailActivity paramQuestionDetailActivity)
    {
        this.activity = paramQuestionDetailActivity;
    }

    public void run()
    {
        if (this.activity.timerRunning)
        {
            // At the cap recordSeconds stops growing, so -2 is posted again on every later tick
            // for as long as timerRunning stays set.
            if (this.activity.recordSeconds >= 69.0F)
            {
                Message localMessage3 = new Message();
                localMessage3.getData().putInt("type", -2);
                this.activity.uploadHandler.sendMessage(localMessage3);
            }
            else
            {
                this.activity.recordSeconds = (1 + this.activity.recordSeconds);
                Message message = new Message();
                message.getData().putInt("type", 0);
                this.activity.uploadHandler.sendMessage(message);
                // The path is recordDirectory joined directly with recordFileName, so the
                // directory string must end with a separator.
                File audio_file = new File(QuestionDetailActivity.recordDirectory + this.activity.recordFileName);
                if ((!audio_file.exists()) || (audio_file.length() == 0L))
                {
                    Message localMessage1 = new Message();
                    localMessage1.getData().putInt("type", -4);
                    this.activity.uploadHandler.sendMessage(localMessage1);
                }
            }
        }
    }
}

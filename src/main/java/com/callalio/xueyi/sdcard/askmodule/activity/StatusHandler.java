/*
 * Passes the level codes 0 to 3 carried in a message's what field to updateRecordLevel, matching
 * the codes SignalMonitorThread sends; every other value is ignored.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.os.Handler;
import android.os.Message;

class StatusHandler extends Handler
{
    final QuestionDetailActivity activity;

    StatusHandler(QuestionDetailActivity paramQuestionDetailActivity)
    {
        this.activity = paramQuestionDetailActivity;
    }

    public void handleMessage(Message paramMessage)
    {
        if (paramMessage.what != -1)
            if ((paramMessage.what == 0) || (paramMessage.what == 1) || (paramMessage.what == 2) || (paramMessage.what == 3))
                this.activity.updateRecordLevel(paramMessage.what);
    }
}

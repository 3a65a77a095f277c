/*
 * Marks the activity as refreshed and posts index 20 to mainHandler, which UiUpdateHandler answers
 * by loading supplements from the extras.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.os.Message;

class LoadCompleteThread extends Thread
{
    final UiUpdateHandler handler;

    LoadCompleteThread(UiUpdateHandler paramElementListAdapter)
    {
        this.handler = paramElementListAdapter;
    }

    public void run()
    {
        // Set before posting so that a later index 5 message does not start another thread.
        this.handler.activity.needRefresh = true;
        Message message = new Message();
        message.getData().putInt("index", 20);
        this.handler.activity.mainHandler.sendMessage(message);
    }
}

/*
 * Timer task that drives automatic slide paging: each run posts message type 0 to the fragment,
 * but only while its timerRunning flag is set.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import java.util.TimerTask;

class AutoPageTimerTask extends TimerTask {
        final MainFragment fragment;

        AutoPageTimerTask(MainFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // 自动播放
            if (fragment.timerRunning)
                fragment.sendMessageType(0);
        }
    }

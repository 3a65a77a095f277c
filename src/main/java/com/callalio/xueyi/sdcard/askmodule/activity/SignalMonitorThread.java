/*
 * Samples the recorder's amplitude every 200 ms while running is true and posts a level code of 0
 * to 3 to recordHandler.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

class SignalMonitorThread extends Thread {
    final QuestionDetailActivity activity;
    /**
     * Clearing this from another thread ends the loop after the current sleep and one more sample.
     */
    public boolean running = true;

    SignalMonitorThread(QuestionDetailActivity paramQuestionDetailActivity) {
        this.activity = paramQuestionDetailActivity;
    }

    // Polls the recorder amplitude and maps it to a volume level (0-3).
    public void run() {
        while (this.running) {
            try {
                Thread.sleep(200L);
            } catch (InterruptedException localInterruptedException) {
                // An interrupt does not stop the loop; only running does.
                localInterruptedException.printStackTrace();
            }
            int i = this.activity.recorder.getAmplitude();
            // Below 30 gives 0, 30 to 34 gives 1, 35 to 40 gives 2, and above 40 gives 3; for
            // example, 37 posts 2.
            if (i < 30) {
                this.activity.recordHandler.sendEmptyMessage(0);
                continue;

            }
            if (i < 35)
                this.activity.recordHandler.sendEmptyMessage(1);
            else if (i <= 40)
                this.activity.recordHandler.sendEmptyMessage(2);
            else
                this.activity.recordHandler.sendEmptyMessage(3);
        }
    }
}

/*
 * Polling thread that, every 200 ms until running is set to false, reads getAmplitude from the
 * activity's recorder. It sends one of the empty messages 0 to 3 to recordHandler, which handles
 * them on that handler's own thread.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

class ProgressMonitorThread extends Thread {
    final IWantQuestionActivity activity;
    public boolean running = true;

    ProgressMonitorThread(IWantQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while(this.running) {
            // An interrupt is only logged; the loop keeps going until running is false.
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Maps the recorder's level to one of four indicator steps
            int level = this.activity.recorder.getAmplitude();
            // For example, 29 sends 0, 30 to 34 send 1, 35 to 40 send 2, and 41 or more send 3.
            if (level < 30) {
                this.activity.recordHandler.sendEmptyMessage(0);
            } else if (level < 35) {
                this.activity.recordHandler.sendEmptyMessage(1);
            } else if (level <= 40) {
                this.activity.recordHandler.sendEmptyMessage(2);
            } else {
                this.activity.recordHandler.sendEmptyMessage(3);
            }
        }

    }
}

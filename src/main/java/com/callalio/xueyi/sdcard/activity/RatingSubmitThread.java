/*
 * Thread that calls submitScore on the listener's activity, keeping that call off the thread that
 * handled the dialog click.
 */
package com.callalio.xueyi.sdcard.activity;

class RatingSubmitThread extends Thread {

    final RatingDialogListener listener;

    RatingSubmitThread(RatingDialogListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.submitScore();
    }
}

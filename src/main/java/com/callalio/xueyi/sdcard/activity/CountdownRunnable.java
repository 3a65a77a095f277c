/*
 * Drives the 120-step verification-code countdown: each run advances the activity's counter and
 * reschedules itself one second later; RegisterHandler turns message 13 into the button label and
 * message 0 into a reset.
 */
package com.callalio.xueyi.sdcard.activity;

class CountdownRunnable implements Runnable {
    final RegisterActivity activity;

    CountdownRunnable(RegisterActivity registeractivity) {
        activity = registeractivity;
    }

    @Override
    public void run() {
        try {
            // Example: countdown 0 becomes 1 and code 13 shows 119 seconds left; once countdown
            // reaches 120 it stops rescheduling and sends 0.
            if (activity.countdown < 120) {
                activity.countdown = activity.countdown + 1;
                activity.handler.postDelayed(activity.countdownTask, 1000L);
                activity.codeHandler.sendEmptyMessage(13);
                return;
            }
            activity.codeHandler.sendEmptyMessage(0);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}

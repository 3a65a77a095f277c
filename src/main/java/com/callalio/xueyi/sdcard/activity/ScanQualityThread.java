/*
 * Polls the activity's recorder every 200 ms while running stays true. Each volume reading becomes
 * one of four level codes, sent as an empty message to recordHandler.
 */
package com.callalio.xueyi.sdcard.activity;

class ScanQualityThread extends Thread {

    final TopicAnswerFreePresentAty activity;

    /**
     * Setting this to false ends the loop after the current sleep and send.
     */
    public boolean running = true;

    ScanQualityThread(TopicAnswerFreePresentAty aty) {
        super();
        activity = aty;
    }

    @Override
    public void run() {
        while (running) {
            try {
                sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            int volume = activity.recorder.getVolumeLevel();
            // Levels: below 30 gives 0, 30–34 gives 1, 35–40 gives 2, above 40 gives 3. A reading
            // of 37 sends 2.
            if (volume < 30) {
                activity.recordHandler.sendEmptyMessage(0);
            } else if (volume < 35) {
                activity.recordHandler.sendEmptyMessage(1);
            } else if (volume <= 40) {
                activity.recordHandler.sendEmptyMessage(2);
            } else {
                activity.recordHandler.sendEmptyMessage(3);
            }
        }
    }
}

/*
 * Plays an already cached answer audio file off the main thread, using the button and folder of
 * the listener that started it.
 */
package com.callalio.xueyi.sdcard.topicanswer;

class PlayCachedAudioThread extends Thread {
    final PlayAudioClickListener owner;
    final String fileName;

    PlayCachedAudioThread(PlayAudioClickListener playAudioClickListener, String str) {
        owner = playAudioClickListener;
        this.fileName = str;
    }

    @Override
    public void run() {
        owner.owner.playAudio(owner.owner.audioDir
                + this.fileName, owner.playButton);
    }
}

/*
 * Downloads one answer's audio file into the user's audio cache folder off the main thread, then
 * plays it through the detail fragment if the download returned 0 and a media player still exists.
 */
package com.callalio.xueyi.sdcard.topicanswer;

class DownloadAudioThread extends Thread {
    final PlayAudioClickListener owner;
    final String fileName;

    DownloadAudioThread(PlayAudioClickListener playAudioClickListener, String str) {
        owner = playAudioClickListener;
        this.fileName = str;
    }

    @Override
    public void run() {
        // Playback reads audioDir + fileName, so audioDir must name the folder written here.
        if (FileDownloader
                .download(
                        (owner.owner.audioUrls
                                .get(owner.index)),
                        owner.owner.cacheRootPath
                                + owner.owner.userId
                                + "audio_cache/", this.fileName) == 0
                && owner.owner.mediaPlayer != null)
            owner.owner.playAudio(owner.owner.audioDir
                    + this.fileName, owner.playButton);
    }
}

/*
 * Downloads the best answer's audio into cacheRootPath + userId + "audio_cache/" on its own
 * thread, and plays baseUrl + fileName on bestMp3Button only when FileDownloader.download returns
 * exactly 0.
 */
package com.callalio.xueyi.sdcard.topicanswer;

class DownloadBestAudioThread extends Thread
{
    final AnswerInfoFragment owner;
    final String fileName;

    DownloadBestAudioThread(AnswerInfoFragment fragment, String s)
    {
        super();
        owner = fragment;
        fileName = s;
    }

    @Override
    public void run()
    {
        if(FileDownloader.download(owner.bestAudioUrl, (new StringBuilder(String.valueOf(owner.cacheRootPath))).append(owner.userId).append("audio_cache/").toString(), fileName) == 0)
            owner.playAudio((new StringBuilder(String.valueOf(owner.baseUrl))).append(fileName).toString(), owner.bestMp3Button);
    }
}

/*
 * Downloads the question's audio from questionAudioPath into cacheRootPath + userId +
 * "audio_cache/" on its own thread, and plays baseUrl + fileName on topMp3Button only when the
 * download returns exactly 0.
 */
package com.callalio.xueyi.sdcard.topicanswer;

class DownloadQuestionAudioThread extends Thread
{
    final AnswerInfoFragment owner;
    final String fileName;

    DownloadQuestionAudioThread(AnswerInfoFragment fragment, String s)
    {
        super();
        owner = fragment;
        fileName = s;
    }

    @Override
    public void run()
    {
        if(FileDownloader.download(owner.questionAudioPath, (new StringBuilder(String.valueOf(owner.cacheRootPath))).append(owner.userId).append("audio_cache/").toString(), fileName) == 0)
            owner.playAudio((new StringBuilder(String.valueOf(owner.baseUrl))).append(fileName).toString(), owner.topMp3Button);
    }
}

/*
 * Plays cached question audio straight from baseUrl + path on topMp3Button, skipping the download
 * that DownloadQuestionAudioThread performs.
 */
package com.callalio.xueyi.sdcard.topicanswer;

class PlayCachedQuestionAudioThread extends Thread
{
    final AnswerInfoFragment owner;
    final String path;

    PlayCachedQuestionAudioThread(AnswerInfoFragment fragment, String p)
    {
        super();
        owner = fragment;
        path = p;
    }

    @Override
    public void run()
    {
        owner.playAudio(owner.baseUrl + path, owner.topMp3Button);
    }
}

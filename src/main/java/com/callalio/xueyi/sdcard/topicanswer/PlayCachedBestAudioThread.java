/*
 * Plays best-answer audio that is already cached, with no download step: it builds baseUrl + path
 * on a new thread and passes it to owner.playAudio with bestMp3Button.
 */
package com.callalio.xueyi.sdcard.topicanswer;

class PlayCachedBestAudioThread extends Thread
{
    final AnswerInfoFragment owner;
    final String path;

    PlayCachedBestAudioThread(AnswerInfoFragment fragment, String p)
    {
        super();
        owner = fragment;
        path = p;
    }

    @Override
    public void run()
    {
        owner.playAudio((new StringBuilder(String.valueOf(owner.baseUrl))).append(path).toString(), owner.bestMp3Button);
    }
}

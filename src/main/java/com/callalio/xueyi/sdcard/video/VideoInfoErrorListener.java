/*
 * Failure callback given to the video-info request in fetchVideoInfo; it ignores its argument and
 * falls back to local playback.
 */
package com.callalio.xueyi.sdcard.video;

class VideoInfoErrorListener
    implements com.a.a.x
{

    final VideoNodeHolder owner;

    VideoInfoErrorListener(VideoNodeHolder videonodeholder)
    {
        owner = videonodeholder;
    }

    public void a(com.a.a.ad volleyerror)
    {
        owner.playLocal();
    }
}

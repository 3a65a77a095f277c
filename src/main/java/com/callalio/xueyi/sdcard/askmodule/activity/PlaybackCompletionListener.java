/*
 * When the clip plays to the end, the activity returns to idle: the label goes back to "播放录音" and
 * imageFlag is cleared. If a stop click already cleared the flag, nothing changes.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.media.MediaPlayer;

class PlaybackCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final PlaySoundClickListener outer;

  PlaybackCompletionListener(PlaySoundClickListener outer)
  {
    this.outer = outer;
  }

  @Override
  public void onCompletion(MediaPlayer player)
  {
    if (this.outer.activity.imageFlag)
    {
      this.outer.activity.playButton.setText("播放录音");
      this.outer.activity.imageFlag = false;
    }
  }
}

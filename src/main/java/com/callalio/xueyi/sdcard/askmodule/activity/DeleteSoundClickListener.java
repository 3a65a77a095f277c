/*
 * Discards the recorded voice clip in IWantQuestionActivity. It shows the record button again,
 * hides the playback layout, clears fileName, sets recordState to 1 and calls resetRecording. The
 * click is then logged through SyncManager.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class DeleteSoundClickListener
  implements View.OnClickListener
{
  final IWantQuestionActivity activity;

  DeleteSoundClickListener(IWantQuestionActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
      this.activity.voiceButton.setVisibility(View.VISIBLE);
      this.activity.playLayout.setVisibility(View.GONE);
      this.activity.fileName = "";
      this.activity.recordState = 1;
      this.activity.resetRecording();
    SyncManager.uploadControlEvent(this.activity, SettingsStore.getUserId(this.activity),
            SettingsStore.getUserName(this.activity), getClass().getName(),
            this.activity.getString(R.string.BUTTON_DELETE_SOUND_EVENT_ID),
            "删除录音");
  }
}

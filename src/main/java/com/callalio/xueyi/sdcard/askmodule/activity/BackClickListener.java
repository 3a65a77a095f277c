/*
 * Handles the back control of IWantQuestionActivity. If chooseLayout is visible (0 is
 * View.VISIBLE), showExitDialog asks for confirmation. Otherwise the activity finishes at once.
 * The click is then logged as a control event through SyncManager on both paths.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class BackClickListener
  implements View.OnClickListener
{
  final IWantQuestionActivity activity;

  BackClickListener(IWantQuestionActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    if (this.activity.chooseLayout.getVisibility() == 0)
    {
        this.activity.showExitDialog();
    }
    else
    {
        this.activity.finish();
    }
    SyncManager.uploadControlEvent(this.activity, SettingsStore.getUserId(this.activity),
            SettingsStore.getUserName(this.activity), getClass().getName(),
            this.activity.getString(R.string.RELATIVELAYOUT_BACK_EVENT_ID),
            "返回");
  }
}

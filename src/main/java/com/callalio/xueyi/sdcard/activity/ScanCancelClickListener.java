/*
 * Click handler for the scan screen's cancel button, whose role depends on previewReady: during
 * live preview it leaves the screen, and over a captured still it crops and saves. ScanHandler
 * swaps the button's drawable between cancel and confirm to match.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class ScanCancelClickListener implements View.OnClickListener {

    final TopicAnswerScanAty activity;

    ScanCancelClickListener(TopicAnswerScanAty aty) {
        activity = aty;
    }

    @Override
    public void onClick(View v) {
        // Acts only while autoFocus is set and clears it first, so further clicks are ignored
        // until ScanHandler sets it again.
        if (activity.autoFocus) {
            activity.autoFocus = false;
            // With a live preview this closes the screen and clears the shared cameraPending flag.
            // With a still image it crops and saves instead.
            if (activity.previewReady) {
                activity.scanActive = false;
                TopicAnswerFreePresentAty.cameraPending = false;
                activity.finish();
                // finish() only schedules the close, so the activity can still serve as the
                // context for this upload.
                SyncManager.uploadControlEvent(activity,
                        SettingsStore.getUserId(activity),
                        SettingsStore.getUsername(activity),
                        ScanCancelClickListener.this.getClass().getName(),
                        activity.getString(R.string.BTN_CANCEL_ONCLICK_EVENT_ID),
                        "取消按钮的点击监听事件");
            } else {
                // autoFocus was cleared just above, so a quick second tap cannot start a second
                // crop and save.
                activity.cropAndSave();
            }
        }
    }
}

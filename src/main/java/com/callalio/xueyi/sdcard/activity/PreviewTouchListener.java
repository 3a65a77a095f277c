/*
 * Touch listener for the camera preview. A qualifying press restarts autofocus through
 * cameraPreview and uploads an analytics control event carrying the user's id and name from
 * SettingsStore.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.MotionEvent;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

/**
 * Uses the same gate and state changes as FocusTouchListener but reports under
 * PREVIEW_ONTOUCH_EVENT_ID.
 */
class PreviewTouchListener implements View.OnTouchListener {

    final TopicAnswerScanAty activity;

    PreviewTouchListener(TopicAnswerScanAty aty) {
        activity = aty;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Logger.logError("onTouch", activity.flashOn + ".."
                + activity.previewReady);
        // Only ACTION_DOWN is tested, so moving or lifting a finger never starts another focus
        // round.
        if (event.getAction() == MotionEvent.ACTION_DOWN && activity.flashOn
                && activity.previewReady) {
            // pendingCount is zeroed so the new focus round counts its attempts from the start.
            activity.pendingCount = 0;
            // Clearing flashOn blocks repeated focus until it is set again.
            activity.flashOn = false;
            activity.cameraPreview.startAutoFocus();

            // The upload happens only when focus was actually restarted, and it uses this class
            // name as the control identifier.
            SyncManager.uploadControlEvent(activity,
                    SettingsStore.getUserId(activity),
                    SettingsStore.getUsername(activity), this.getClass()
                            .getName(),
                    activity.getString(R.string.PREVIEW_ONTOUCH_EVENT_ID),
                    "自动对焦");
        }
        // The event is not consumed here.
        return false;
    }
}

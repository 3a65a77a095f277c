/*
 * Touch listener on the crop overlay. A qualifying press zeroes pendingCount, clears flashOn,
 * restarts autofocus through cameraPreview and uploads a SELECT_ZONE_VIEW_EVENT_ID control event.
 * Apart from that event id and its label, these steps match PreviewTouchListener.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.MotionEvent;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

/**
 * Touch-to-focus runs only on ACTION_DOWN while flashOn and previewReady are both true.
 */
class ScanOverlayTouchListener implements View.OnTouchListener {

    final TopicAnswerScanAty activity;

    ScanOverlayTouchListener(TopicAnswerScanAty aty) {
        activity = aty;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Both gate flags are logged on every touch, including touches that are then ignored.
        Logger.logError("onTouch", activity.flashOn + ".."
                + activity.previewReady);
        if (event.getAction() == MotionEvent.ACTION_DOWN && activity.flashOn
                && activity.previewReady) {
            activity.pendingCount = 0;
            // Clearing flashOn blocks another touch focus and the flashOn route to capture until
            // it is set again. pendingCount restarts at 0.
            activity.flashOn = false;
            activity.cameraPreview.startAutoFocus();

            // User id and name are read from SettingsStore on each upload, and this class name is
            // sent as the control identifier.
            SyncManager.uploadControlEvent(activity,
                    SettingsStore.getUserId(activity),
                    SettingsStore.getUsername(activity),
                    ScanOverlayTouchListener.this.getClass().getName(),
                    activity.getString(R.string.SELECT_ZONE_VIEW_EVENT_ID),
                    "点击对焦");
        }
        // Returning false leaves the touch unconsumed, so the view still receives it.
        return false;
    }
}

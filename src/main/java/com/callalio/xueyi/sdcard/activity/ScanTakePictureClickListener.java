/*
 * Handles taps on the scan screen's take-picture button. It either captures the live preview or,
 * once a still is showing, throws it away and restarts the screen. Both paths work on the flags of
 * the shared TopicAnswerScanAty: autoFocus gates every tap, and previewReady chooses between
 * capturing and retaking.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class ScanTakePictureClickListener implements View.OnClickListener {

    final TopicAnswerScanAty activity;

    ScanTakePictureClickListener(TopicAnswerScanAty aty) {
        activity = aty;
    }

    @Override
    public void onClick(View v) {
        // Both branches require autoFocus, which ScanHandler sets after each state change.
        if (activity.autoFocus) {
            // Capture needs a ready preview plus either flashOn or at least 5 pending counts.
            if (activity.previewReady
                    && (activity.flashOn || activity.pendingCount >= 5)) {
                // These flags are cleared before takePicture, so further clicks do nothing until
                // the handler resets them.
                activity.autoFocus = false;
                activity.previewReady = false;
                activity.scanActive = false;
                activity.pendingCount = 0;
                activity.cameraPreview.takePicture();
                // The crop button is shown only after a capture and hidden again on retake, so
                // cropping is offered only for a still image.
                activity.screenshotButton.setVisibility(View.VISIBLE);

                SyncManager.uploadControlEvent(activity,
                        SettingsStore.getUserId(activity),
                        SettingsStore.getUsername(activity),
                        ScanTakePictureClickListener.this.getClass().getName(),
                        activity.getString(R.string.BTN_TAKEPIC_ONCLICK_EVENT_ID),
                        "拍照按钮的点击监听事件");

            } else if (!activity.previewReady) {
                // With no live preview the button acts as a retake. It disables itself, releases
                // the camera and restarts this screen with the same question index.
                activity.takePicButton.setEnabled(false);
                activity.takePicButton.setClickable(false);
                activity.cropEnabled = false;
                // Clears a static flag on TopicAnswerFreePresentAty, which other screens can see,
                // before this screen restarts.
                TopicAnswerFreePresentAty.cameraPending = false;
                activity.screenshotButton.setVisibility(View.INVISIBLE);

                // The camera is released on the old screen before its replacement is started.
                activity.cameraPreview.camera.release();

                Intent intent = new Intent(activity, TopicAnswerScanAty.class);
                intent.putExtra("index", activity.questionIndex);
                activity.startActivity(intent);
                // Finishing right after startActivity leaves only one scan screen on the back
                // stack.
                activity.finish();
            }
        }
    }
}

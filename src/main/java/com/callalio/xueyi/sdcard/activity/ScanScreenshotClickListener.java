/*
 * Switches the scan screen in and out of crop mode when the screenshot button is tapped. It flips
 * cropEnabled and swaps the button's drawable and the visibility of the overlay, take-picture and
 * cancel buttons, all on the shared TopicAnswerScanAty. It reads and writes that activity's fields
 * directly, so they must be set up before the first tap.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class ScanScreenshotClickListener implements View.OnClickListener {

    /**
     * The owning scan screen; all the state this listener reads and changes lives there.
     */
    final TopicAnswerScanAty activity;

    ScanScreenshotClickListener(TopicAnswerScanAty aty) {
        activity = aty;
    }

    @Override
    public void onClick(View v) {
        // Works only while a still image is shown, not the live preview.
        if (!activity.previewReady) {
            // Toggles crop mode. Turning it on shows the overlay and hides the take-picture
            // button. Turning it off restores the cancel and take-picture buttons and hides the
            // overlay.
            if (!activity.cropEnabled) {
                activity.cropEnabled = true;
                activity.screenshotButton
                        .setBackgroundResource(R.drawable.btn_scan_cancel_cut);
                activity.takePicButton.setVisibility(View.INVISIBLE);
                activity.overlayView.setVisibility(View.VISIBLE);
            } else {
                // Leaving crop mode also makes cancelButton visible, although entering crop mode
                // never hides it here.
                activity.cropEnabled = false;
                activity.screenshotButton
                        .setBackgroundResource(R.drawable.btn_scan_cut);
                activity.cancelButton.setVisibility(View.VISIBLE);
                activity.takePicButton.setVisibility(View.VISIBLE);
                activity.overlayView.setVisibility(View.INVISIBLE);

            }
            // The click is reported in both directions of the toggle.
            SyncManager.uploadControlEvent(activity,
                    SettingsStore.getUserId(activity),
                    SettingsStore.getUsername(activity),
                    ScanScreenshotClickListener.this.getClass().getName(),
                    activity.getString(R.string.BTN_SCREEN_SHOT_CLICK_EVENT_ID),
                    "截图按钮点击事件");
        }
    }
}

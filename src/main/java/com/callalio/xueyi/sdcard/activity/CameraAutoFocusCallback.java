/*
 * Auto-focus callback that counts focus attempts on the scan activity and keeps restarting
 * auto-focus while focus fails. The counter resets and the preview frame is redrawn on success.
 * When attempts reach five, a toast reports that focus failed instead of retrying.
 */
package com.callalio.xueyi.sdcard.activity;

import android.hardware.Camera;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.online.R;

class CameraAutoFocusCallback implements Camera.AutoFocusCallback {
    final ScanCameraPreview preview;
    CameraAutoFocusCallback(ScanCameraPreview cameraPreview){
        preview=cameraPreview;
    }
    @SuppressWarnings("deprecation")
    @Override
    public void onAutoFocus(boolean flag, Camera camera) {
        preview.activity.pendingCount++;

        // This check comes before the success test, so the fifth callback shows the toast even if
        // it reports focus. For example, a count of 4 becomes 5 here, so flashOn is set and the
        // count resets.
        if( preview.activity.pendingCount >= 5 ){
            preview.activity.flashOn = true;
            preview.activity.pendingCount = 0;
            preview.activity.previewFrame.invalidate();
            Toast.makeText(preview.activity, R.string.str_camera_focus_false, Toast.LENGTH_LONG).show();
        }else{
            preview.activity.flashOn = false;
            if (flag) {
                preview.activity.pendingCount = 0;
                preview.activity.flashOn = true;
                preview.activity.previewFrame.invalidate();
            }else{
                // Below the limit, a failed focus restarts auto-focus, which brings another
                // callback and another count.
                preview.activity.cameraPreview.startAutoFocus();
            }
        }


    }
}

/*
 * Message handler that switches the scan screen between a captured still and the live camera. Type
 * 0 rotates activity.scanBitmap, shows it in cameraImgText and hides the preview. Type 1
 * recomputes the crop region, frees that bitmap and restarts the preview. Both paths end by
 * setting autoFocus, so the cancel button responds again.
 */
package com.callalio.xueyi.sdcard.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.callalio.xueyi.sdcard.online.R;

/**
 * 消息处理程序
 */
class ScanHandler extends Handler {

    final TopicAnswerScanAty activity;

    ScanHandler(TopicAnswerScanAty aty) {
        // The no-argument Handler constructor binds to the looper of the thread that builds it, so
        // that thread must have a looper.
        super();
        activity = aty;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The switch reads the "type" int from the data bundle, not msg.what. Any other type is
        // ignored.
        switch (msg.getData().getInt("type")) {
        case 0:
            activity.cancelButton.setBackgroundResource(R.drawable.btn_scan_confirm);

            // 旋转
            Matrix matrix = new Matrix();
            // A 90 degree rotation swaps the dimensions. For example, a 640x480 capture becomes
            // 480x640.
            matrix.setRotate(90);
            // The field is repointed to the rotated copy, and the bitmap it held before is not
            // recycled in this branch. The final true asks for filtering while the pixels are
            // rotated.
            activity.scanBitmap = Bitmap.createBitmap(activity.scanBitmap,
                    0,
                    0,
                    activity.scanBitmap.getWidth(),
                    activity.scanBitmap.getHeight(),
                    matrix,
                    true);
            // Uses the deprecated BitmapDrawable(Bitmap) constructor and the deprecated
            // setBackgroundDrawable below.
            BitmapDrawable imgText = new BitmapDrawable(activity.scanBitmap);
            activity.cameraImgText.setBackgroundDrawable(imgText);
            activity.cameraImgText.setVisibility(View.VISIBLE);

            // 隐藏预览视图
            activity.cameraPreview.setVisibility(View.GONE);

            // A still image is now shown. autoFocus re-enables the cancel and take-picture
            // buttons.
            activity.previewReady = false;
            activity.autoFocus = true;
            break;
        case 1:
            // Returns to the live camera. The still bitmap is recycled unless it already was, the
            // image view is cleared and the preview restarts.
            activity.computeCropRegion();
            if (!activity.scanBitmap.isRecycled()) {
                activity.scanBitmap.recycle();
            }
            // The button drawable goes back to cancel, matching the live-preview role of the
            // button's click handler.
            activity.cancelButton.setBackgroundResource(R.drawable.btn_scan_cancel);
            activity.cameraImgText.setBackgroundDrawable(null);
            activity.cameraImgText.setVisibility(View.GONE);

            // 显示相机视图
            activity.cameraPreview.setVisibility(View.VISIBLE);
            // Restarts the preview directly through the view's camera field, without the size
            // selection that surfaceChanged performs.
            activity.cameraPreview.camera.startPreview();
            activity.previewReady = true;
            // flashOn starts false again, so touch focus waits until it is set, and capture needs
            // 5 pending counts until then.
            activity.flashOn = false;
            activity.autoFocus = true;
            break;
        }
    }

}

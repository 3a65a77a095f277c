/*
 * Picture callback that stores the captured image on the scan activity in two forms, a downsampled
 * bitmap and a byte copy of the raw data. It then posts a message with type 0 to the activity's UI
 * handler, so code handling that type runs after both fields are set.
 */
package com.callalio.xueyi.sdcard.activity;

import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Message;

import com.callalio.kg.toollibrary.log.Logger;

import java.io.ByteArrayOutputStream;

class PictureTakenCallback implements Camera.PictureCallback {
    final ScanCameraPreview preview;
    PictureTakenCallback( ScanCameraPreview cameraPreview){
        preview=cameraPreview;
    }
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        preview.surfaceHolder = null;
        BitmapFactory.Options localOptions = new BitmapFactory.Options();

        // With a scale factor of 4, the bitmap decodes at a quarter of the width and height.
        // BitmapFactory treats values below 1 as 1.
        localOptions.inSampleSize = preview.activity.scaleFactor;
        preview.activity.scanBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, localOptions);

        Logger.logWarn("生命周期","00");

        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        byteStream.write(data, 0, data.length);

        preview.activity.previewData = byteStream.toByteArray();

        // This is sent last, so the handler sees both scanBitmap and previewData already assigned.
        Message message = new Message();
        message.getData().putInt("type", 0);
        preview.activity.uiHandler.sendMessage(message);
    }
}

/*
 * Handler that reacts to recording and upload messages, chosen by the int "type" in the message
 * data, and drives the attachment upload as a chain. Type 5 uploads the next item: first the voice
 * file while recordState is 2, then each photo in PhotoStore.photos indexed by activity.mode. When
 * nothing remains it reports success, broadcasts a reload, clears the photo store and finishes the
 * activity. UploadThread2 posts type 5 back after a success, or after a failed result without
 * notifyOnFailure, so each type 5 starts at most one upload. Types -1, 4 and 6 close the progress
 * dialog.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.askmodule.util.PhotoStore;

import java.io.File;

class UploadResultHandler extends Handler {
    final IWantQuestionActivity activity;

    UploadResultHandler(IWantQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // A message with no type reads as 0 and matches no case.
        switch(message.getData().getInt("type")) {
            case -4:
                this.activity.cancelRecording();
                this.activity.showToast("录音出错！", 0);
                break;

            case -2:
                this.activity.stopRecording();
                this.activity.showToast("录音时间不能超出59s", 1);
                break;

            case -1:
                this.activity.dismissProgressDialog();
                break;

            case 4:
                // Once the activity is marked destroyed, the error dialog is not shown.
                if (!this.activity.destroyed) {
                    String error = message.getData().getString("error");
                    this.activity.dismissProgressDialog();
                    (new AlertDialog.Builder(this.activity)).setTitle("提交出错").setMessage(error).setPositiveButton("确定", new ErrorDialogListener(this)).show();
                }
                break;

            case 5:
                // Uploads the voice file first, then the images one by one
                Logger.logDebug(Logger.version, "AddImageInde----" + PhotoStore.photos.size() + "?" + this.activity.mode);
                // recordState 2 means a voice file is waiting. UploadThread2 sets it to 0 on
                // success or -1 on failure, so the next type 5 moves on to the photos.
                if (this.activity.recordState == 2) {
                    if (!(new File(this.activity.fileName)).exists()) {
                        // Setting -1 sends the retry message on to the photos instead of looping
                        // on the missing file.
                        this.activity.recordState = -1;
                        this.activity.showToast("语音文件丢失！");
                        Message next = new Message();
                        next.getData().putInt("type", 5);
                        this.activity.uploadHandler.sendMessage(next);
                    } else {
                        (new UploadThread2(this.activity, "lyfile", this.activity.fileName, 1, false, 0)).start();
                    }
                } else if (PhotoStore.photos.size() > this.activity.mode) {
                    // A missing photo is skipped. mode still advances before the queued message is
                    // handled, because both run on this handler's thread; for example, with the
                    // second photo missing, mode goes from 1 to 2 and the next type 5 tries the
                    // third photo.
                    if (!(new File(PhotoStore.photos.get(this.activity.mode).getPath())).exists()) {
                        this.activity.showToast("第" + (this.activity.mode + 1) + "张图片文件丢失！");
                        Message next = new Message();
                        next.getData().putInt("type", 5);
                        this.activity.uploadHandler.sendMessage(next);
                        ++this.activity.mode;
                        break;
                    }

                    Logger.logDebug(Logger.version, ">>>" + PhotoStore.photos.get(this.activity.mode).getPath());
                    (new UploadThread2(this.activity, "imagename", PhotoStore.photos.get(this.activity.mode).getPath(), 2, false, this.activity.mode)).start();
                    // mode advances as soon as the thread starts, so the next type 5 takes the
                    // following photo whatever this upload's result.
                    ++this.activity.mode;
                } else {
                    this.activity.dismissProgressDialog();
                    this.activity.showToast("提交成功");
                    Intent intent = new Intent("main.broadcast.reload");
                    intent.putExtra("questionid", 0);
                    this.activity.sendBroadcast(intent);
                    // displayedCount is reset along with the list, so a later grid refresh starts
                    // counting from zero.
                    if (PhotoStore.photos != null) {
                        PhotoStore.photos.clear();
                        PhotoStore.displayedCount = 0;
                    }

                    this.activity.finish();
                }
                break;

            // Type 6 follows a null response or an exception in UploadThread2. The error text is
            // read, but only a fixed toast is shown.
            case 6:
                this.activity.dismissProgressDialog();
                if (!this.activity.destroyed) {
                    message.getData().getString("error");
                    this.activity.showToast("提交出错请重新提交！-_-");
                }
        }

    }
}

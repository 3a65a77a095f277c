/*
 * Turns messages from the recording, layout and upload code into UI changes on
 * TopicAnswerFreePresentAty. Recording messages -4, -2 and 0 cancel a recording, stop it or show
 * its timer, and -3 scrolls. Types -1, 4 and 6 unlock the UI, with 4 adding an error dialog and 6
 * an error toast. Type 5 drives the upload as a loop: each pass starts at most one
 * UploadFileThread for the voice or the next image, or re-posts type 5 itself to skip a missing
 * file. When nothing is left, it unlocks the UI and then either finishes or keeps the form locked.
 * voiceState, missingFileCount and imageList persist on the activity between passes.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.callalio.xueyi.sdcard.bean.ImageItem;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.FileUtil;

import java.io.File;

/**
 * Dispatcher for this screen. The message kind is read from the Bundle key "type", not from
 * msg.what.
 */
class FreePresentUploadHandler extends Handler {
    final TopicAnswerFreePresentAty activity;

    FreePresentUploadHandler(TopicAnswerFreePresentAty topicAnswerFreePresentAty) {
        this.activity = topicAnswerFreePresentAty;
    }

    @Override
    public void handleMessage(Message msg) {
        int i;
        String text;
        // getInt returns 0 when the "type" key is absent, so a message without a type is handled
        // as a timer update.
        switch (msg.getData().getInt("type")) {
            case -4:
                // -4: a recording error cancels the recording before the error toast is shown.
                this.activity.cancelRecording();
                this.activity.showToast("录音出错！", 0);
                return;
            // -3: keeps the focused field visible. The amount field scrolls 150 px further down
            // than the content field.
            case -3:
                if (this.activity.contentEdit.isFocused()) {
                    this.activity.scrollView.scrollTo(0, this.activity.showPicLayout.getHeight());
                }
                if (this.activity.moneyEdit.isFocused()) {
                    this.activity.scrollView.scrollTo(0, this.activity.showPicLayout.getHeight() + 150);
                    return;
                }
                return;
            // -2: the time limit is hit while the finger may still be down, so the scroll view may
            // intercept touches again before recording stops.
            case -2:
                this.activity.scrollView.requestDisallowInterceptTouchEvent(false);
                this.activity.stopRecording();
                this.activity.showToast("录音时间不能超出" + this.activity.countdownSeconds + "s", 1);
                return;
            case -1:
                // -1: only unlocks the UI, and no message is shown.
                this.activity.unlockUi();
                return;
            // 0: elapsed time, e.g. 75 s shows 1′15″ and 120 s shows 2′00″.
            case 0:
                if (this.activity.recordSeconds >= 60) {
                    if (this.activity.recordSeconds % 60 == 0) {
                        text = (this.activity.recordSeconds / 60) + "′00";
                    } else {
                        // Seconds are not zero-padded, so 65 s shows 1′5″.
                        text = (this.activity.recordSeconds / 60) + "′" + (this.activity.recordSeconds % 60);
                    }
                } else {
                    // Under a minute only the seconds are shown, e.g. 45 s shows 45″.
                    text = this.activity.recordSeconds + "";
                }
                this.activity.dialogVoiceText.setText(text + "″");
                return;
            // Skipped once the activity is destroyed, since no dialog can be shown for it then.
            case 4:
                if (!this.activity.destroyed) {
                    String error = msg.getData().getString("error");
                    // Unlike type 6, the UI is unlocked here only while the activity is still
                    // alive.
                    this.activity.unlockUi();
                    new AlertDialog.Builder(this.activity).setIcon(R.drawable.icon_dialog).setTitle("提交出错").setMessage(error).setPositiveButton("确定", new DialogOkListener(this)).show();
                    return;
                }
                return;
            case 5:
                // Uploads the voice file or the next image; once all are sent, completes the submission.
                int i2;
                // The voice goes first. A missing voice file sets voiceState to -1 and re-posts
                // type 5, so the next pass moves on to the images instead of looping.
                if (this.activity.voiceState == 2) {
                    if (new File(TopicAnswerFreePresentAty.appDirPath + this.activity.voiceFileName).exists()) {
                        // The voice is uploaded under its bare file name, with 1 as the fourth
                        // argument and 0 as the last; images pass 2 and their index instead.
                        new UploadFileThread(this.activity, this.activity.voiceFileName, TopicAnswerFreePresentAty.appDirPath + this.activity.voiceFileName, 1, false, 0).start();
                        return;
                    }
                    this.activity.voiceState = -1;
                    this.activity.showToast("语音文件丢失！", 1);
                    msg = new Message();
                    msg.getData().putInt("type", 5);
                    this.activity.messageHandler.sendMessage(msg);
                    return;
                } else if (this.activity.imageList.size() > this.activity.missingFileCount) {
                    // An image's full path is its subtitle followed by its title, and the title
                    // alone is used as the upload name.
                    if (new File(this.activity.imageList.get(this.activity.missingFileCount).getSubtitle() + this.activity.imageList.get(this.activity.missingFileCount).getTitle()).exists()) {
                        new UploadFileThread(this.activity, this.activity.imageList.get(this.activity.missingFileCount).getTitle(), this.activity.imageList.get(this.activity.missingFileCount).getSubtitle() + this.activity.imageList.get(this.activity.missingFileCount).getTitle(), 2, false, this.activity.missingFileCount).start();
                        i2 = this.activity.missingFileCount;
                        // The increment comes after the thread starts, so the thread got the index
                        // from before the increment.
                        this.activity.missingFileCount = i2 + 1;
                        return;
                    }
                    // The toast numbers images from 1, so a missing file at index 0 is reported as
                    // image 1.
                    this.activity.showToast("第" + (this.activity.missingFileCount + 1) + "张图片文件丢失！", 1);
                    msg = new Message();
                    msg.getData().putInt("type", 5);
                    this.activity.messageHandler.sendMessage(msg);
                    i2 = this.activity.missingFileCount;
                    this.activity.missingFileCount = i2 + 1;
                    return;
                } else {
                    // Completion branch: the voice has been handled and every image index has been
                    // passed.
                    this.activity.unlockUi();
                    // When checkImagesReady holds, the local image files are deleted after
                    // finish() is called; finish only schedules teardown, so the loop still runs.
                    if (this.activity.checkImagesReady()) {
                        this.activity.showToast("提交成功,敬请期待示例平台老师为您解答！^_^", 2);
                        this.activity.finish();
                        for (i = 0; i < this.activity.imageList.size(); i++) {
                            FileUtil.deleteFile(this.activity.imageList.get(i).getSubtitle() + this.activity.imageList.get(i).getTitle());
                        }
                        return;
                    }
                    // Otherwise the form stays locked: notUploading is cleared, the content field
                    // gets input type 0 so it takes no typed input, and rightLayout is disabled.
                    this.activity.notUploading = false;
                    this.activity.contentEdit.setInputType(0);
                    this.activity.rightLayout.setEnabled(false);
                    return;
                }
            // 6: the UI is unlocked even after the activity is destroyed. The toast needs a
            // non-null error.
            case 6:
                this.activity.unlockUi();
                if (!this.activity.destroyed && msg.getData().getString("error") != null) {
                    this.activity.showToast(msg.getData().getString("error"), 2);
                    return;
                }
                return;
            // Types 1 to 3 and any other unknown type are ignored.
            default:
                return;
        }
    }
}

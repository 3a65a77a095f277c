/*
 * Drives press-to-talk recording on one view. A press starts recording, subject to a cooldown and
 * a debounce, then shows the record dialog and vibrates, and moving off the view cancels.
 * Releasing stops recording; if the clip is long enough and its file exists, a progress dialog
 * appears and the upload thread matching the input's current hint starts. pageNo serves as the
 * pressed flag, 1 while a press is active, so each down and up pair is processed once.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.app.Dialog;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.callalio.analytics.SyncManager;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

import java.io.File;

class RecordTouchListener implements View.OnTouchListener {
    final QuestionDetailActivity activity;

    RecordTouchListener(QuestionDetailActivity paramQuestionDetailActivity) {
        this.activity = paramQuestionDetailActivity;
    }

    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        switch (paramMotionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A second down event while pageNo is already 1 skips all setup, but the analytics
                // event below is still sent.
                if (this.activity.pageNo != 1) {
                    this.activity.pageNo = 1;
                    // lastWarnTime opens a five-second window. For example, a press 3000 ms after
                    // it skips recording, though the dialog and vibration below still run.
                    if (System.currentTimeMillis() - this.activity.lastWarnTime >= 5000L) {
                        // ignore presses that follow each other too closely
                        if (System.currentTimeMillis() - this.activity.lastClickTime > 500L) {
                            // Stamped only when recording starts, so the 500 ms gap is measured
                            // from the last accepted press.
                            this.activity.lastClickTime = System.currentTimeMillis();
                            this.activity.startRecording();
                        }
                    }
                    else if (this.activity.tapCount == -1) {
                        // Only a tapCount of -1 shows the warning; moving it to 0 keeps later
                        // presses in the same window silent unless it is reset elsewhere.
                        this.activity.tapCount++;
                        this.activity.showToast("\u60a8\u592a\u987d\u76ae\u4e86\uff01\u60e9\u7f5a\u60a84\u79d2\u5185\u4e0d\u8bb8\u5f55\u97f3\uff01");
                    }
                    this.activity.touchStartY = paramMotionEvent.getY();
                    this.activity.deleteRecordFile();
                    this.activity.showRecordDialog(0);
                    this.activity.vibrator = ((Vibrator) this.activity.getApplication().getSystemService("vibrator"));
                    // Pattern of a 0 ms delay then 100 ms on, with repeat index -1 so it plays
                    // once.
                    this.activity.vibrator.vibrate(new long[]{0L, 100L}, -1);
                }
                SyncManager.uploadControlEvent(this.activity, SettingsStore.getUserId(activity), SettingsStore.getUsername(activity),
                        getClass().getName(), activity.getString(R.string.BTN_TALK_ONTOUCH_EVENT_ID),"按住开始说话");
                break;
            case MotionEvent.ACTION_MOVE:
                // cancelRecording is called on every move event outside the view, not just the
                // first.
                if (!this.activity.isTouchInside(paramView, paramMotionEvent))
                    this.activity.cancelRecording();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel events are handled only for an active press; pageNo returns to 0
                // first, so a second up event does nothing.
                if (this.activity.pageNo == 1) {
                    this.activity.pageNo = 0;
                    this.activity.stopRecording();
                    if (this.activity.recordDialog.isShowing()) {
                        this.activity.recordDialog.dismiss();
                    }
                    // A set refreshFlag suppresses the upload for this release; it is cleared
                    // below on every active release either way.
                    if (!this.activity.refreshFlag)
                    {
                        // recordSeconds is raised by RecordTimerTask once per tick, so a release
                        // before the first tick leaves it at 0 and shows a toast instead of
                        // uploading.
                        if (this.activity.recordSeconds < 1)
                        {
                            this.activity.showRecordToast("\u65f6\u95f4\u592a\u77ed  \u5f55\u97f3\u5931\u8d25");
                        }
                        else
                        {
                            Logger.logDebug(Logger.version, this.activity.getRecordPath());
                            File recordFile = new File(this.activity.getRecordPath());
                            if (recordFile.exists())
                            {
                                // recordState becomes 2 only when a file is about to be uploaded.
                                this.activity.recordState = 2;
                                Logger.logDebug(Logger.version, this.activity.answerInput.getHint() + "");
                                // The upload target is chosen by exact equality of the input's
                                // hint with three fixed texts, so changing those hint strings
                                // elsewhere sends every upload to the last branch.
                                if (this.activity.answerInput.getHint().equals("\u8f93\u5165\u8ffd\u7b54\u5185\u5bb9"))
                                {
                                    this.activity.progressDialog = new Dialog(this.activity, R.style.progress_dialog);
                                    this.activity.progressDialog.setContentView(R.layout.dialog);
                                    this.activity.progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                    ((TextView)this.activity.progressDialog.findViewById(R.id.id_tv_loadingmsg)).setText("\u6b63\u5728\u8ffd\u7b54\u8bed\u97f3\u3002\u3002\u3002");
                                    this.activity.progressDialog.show();
                                    // Arguments are file name, path, type 1, no notify, empty
                                    // extra and a final code; this branch passes "2" and the next
                                    // passes "1".
                                    new AnswerUploadThread(this.activity, recordFile.getName(), this.activity.getRecordPath(), 1, false, "", "2").start();
                                }
                                else if (this.activity.answerInput.getHint().equals("\u8f93\u5165\u8ffd\u95ee\u5185\u5bb9"))
                                {
                                    this.activity.progressDialog = new Dialog(this.activity, R.style.progress_dialog);
                                    this.activity.progressDialog.setContentView(R.layout.dialog);
                                    this.activity.progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                    ((TextView)this.activity.progressDialog.findViewById(R.id.id_tv_loadingmsg)).setText("\u63d0\u4ea4\u8bed\u97f3\u4e2d...");
                                    this.activity.progressDialog.show();
                                    new AnswerUploadThread(this.activity, recordFile.getName(), this.activity.getRecordPath(), 1, false, "", "1").start();
                                }
                                else if (this.activity.answerInput.getHint().equals("\u8f93\u5165\u8865\u5145\u5185\u5bb9"))
                                {
                                    this.activity.progressDialog = new Dialog(this.activity, R.style.progress_dialog);
                                    this.activity.progressDialog.setContentView(R.layout.dialog);
                                    this.activity.progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                    ((TextView)this.activity.progressDialog.findViewById(R.id.id_tv_loadingmsg)).setText("\u8865\u5145\u8bed\u97f3\u4e2d...");
                                    this.activity.progressDialog.show();
                                    // The third hint sends the clip through QuestionUploadThread
                                    // instead of an answer upload.
                                    new QuestionUploadThread(this.activity, recordFile.getName(), this.activity.getRecordPath(), 1, false, "", "").start();
                                }
                                else
                                {
                                    this.activity.progressDialog = new Dialog(this.activity, R.style.progress_dialog);
                                    this.activity.progressDialog.setContentView(R.layout.dialog);
                                    this.activity.progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                    ((TextView)this.activity.progressDialog.findViewById(R.id.id_tv_loadingmsg)).setText("\u6b63\u5728\u63d0\u4ea4...");
                                    this.activity.progressDialog.show();
                                    // Any other hint falls back to UploadThread with typeId 1,
                                    // which posts the file with annextypeid "2".
                                    new UploadThread(this.activity, recordFile.getName(), this.activity.getRecordPath(), 1, false, "").start();
                                }
                            }
                            else
                            {
                                this.activity.showToast("\u5f55\u97f3\u6587\u4ef6\u4e22\u5931\uff01");
                            }
                        }
                    }
                    this.activity.refreshFlag = false;
                    // Returning false lets the view's own onTouchEvent run as well, so this
                    // listener never consumes the touch.
                    return false;

                }
            default:
                break;
        }
        return false;
    }
}

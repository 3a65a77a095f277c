/*
 * Touch handler for the hold-to-record button. Pressing starts a recording, unless a warning was
 * given in the last 5 s or the last start was less than 500 ms ago; it also vibrates and shows the
 * record dialog. Releasing or cancelling stops the recording and either keeps the file or resets.
 * Moving outside the view cancels. recordCount pairs each down with its up, so repeated downs and
 * stray ups are ignored. The listener reads and writes many IWantQuestionActivity fields directly.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

import java.io.File;

class RecordTouchListener2 implements View.OnTouchListener {
    final IWantQuestionActivity activity;

    RecordTouchListener2(IWantQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Actions are raw MotionEvent codes: 0 is down, 1 is up, 2 is move and 3 is cancel. Every
        // branch returns false.
        switch (event.getAction()) {
            case 0:
                // recordCount 1 marks a press in progress, so a second down before the up skips
                // all setup.
                if (this.activity.recordCount != 1) {
                    this.activity.recordCount = 1;
                    // Recording is blocked for a while after a warning
                    if (System.currentTimeMillis() - this.activity.lastWarningTime < 5000L) {
                        // tapCount -1 lets the toast show once. After the increment it stays
                        // silent until tapCount is set back to -1.
                        if (this.activity.tapCount == -1) {
                            ++this.activity.tapCount;
                            this.activity.showToast("您太顽皮了！惩罚您4秒内不许录音！", 0);
                        }
                    } else if (System.currentTimeMillis() - this.activity.startTime > 500L) {
                        this.activity.startTime = System.currentTimeMillis();
                        this.activity.startRecording();
                    }

                    this.activity.touchOffset = event.getY();
                    this.activity.deleteVoiceFile();
                    this.activity.showRecordDialog(0);
                    this.activity.vibrator = (Vibrator)this.activity.getApplication().getSystemService("vibrator");
                    this.activity.vibrator.vibrate(new long[]{0L, 100L}, -1);
                }

                // The analytics event is sent on every down, repeated ones included.
                SyncManager.uploadControlEvent(this.activity, SettingsStore.getUserId(this.activity), SettingsStore.getUsername(this.activity), this.getClass().getName(), this.activity.getString(R.string.IMGBUTTON_PRESSON_EVENT_ID), "按住开始录音");
                return false;
            case 1:
            case 3:
                // An up or cancel with no matching down is ignored.
                if (this.activity.recordCount != 1) {
                    return false;
                }

                this.activity.recordCount = 0;
                this.activity.stopRecording();
                if (this.activity.recordDialog.isShowing()) {
                    this.activity.recordDialog.dismiss();
                }

                // When voiceFlag is true the result is not kept, and the flag is cleared below for
                // the next press.
                if (!this.activity.voiceFlag) {
                    // Recordings shorter than one second, as measured by recordSeconds, are thrown
                    // away.
                    if (this.activity.recordSeconds < 1.0F) {
                        this.activity.resetRecording();
                    } else {
                        Logger.logDebug(Logger.version, this.activity.getVoiceFilePath());
                        // A recording counts only if its file exists. recordState 2 then marks a
                        // voice file that is ready to upload, and the record button gives way to
                        // the playback layout.
                        if ((new File(this.activity.getVoiceFilePath())).exists()) {
                            this.activity.recordState = 2;
                            this.activity.voiceButton.setVisibility(View.GONE);
                            this.activity.playLayout.setVisibility(View.VISIBLE);
                            this.activity.fileName = this.activity.getVoiceFilePath();
                        } else {
                            this.activity.resetRecording();
                        }
                    }
                }

                this.activity.voiceFlag = false;
                return false;
            case 2:
                // Dragging outside the button cancels, then falls through to return false.
                if (!this.activity.isTouchInside(view, event)) {
                    this.activity.cancelRecording();
                }
            default:
                return false;
        }
    }
}

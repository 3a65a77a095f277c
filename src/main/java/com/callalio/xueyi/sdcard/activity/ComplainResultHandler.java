/*
 * Turns complaint workflow message types into UI: type 2 unlocks input, shows a thank-you toast
 * and closes the screen; type 6 shows a resubmit toast; type 4 shows an error dialog with the
 * message's error text. Any other type is ignored.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.callalio.xueyi.sdcard.online.R;

class ComplainResultHandler extends Handler {
    final TopicAnswerComplainAty activity;

    ComplainResultHandler(TopicAnswerComplainAty activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        String error;

        switch (msg.getData().getInt("type")) {
            case 2:
                activity.unlockInput();
                activity.showToast("投诉信息已提交；感谢您对示例平台的支持！", 1);
                activity.finish();
                break;
            case 6:
                activity.unlockInput();
                // Case 6 always unlocks input but skips the toast once activity.finished is set;
                // case 4 does both the unlock and the dialog only while it is unset.
                if (!activity.finished) {
                    activity.showToast("提交出错请重新提交！-_-||", 2);
                }

                break;
            case 4:
                // 提示错误
                if (!activity.finished) {
                    error = msg.getData().getString("error");
                    activity.unlockInput();
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            activity).setIcon(R.drawable.icon_dialog)
                            .setTitle("投诉出错").setMessage(error);
                    builder.setPositiveButton("确定",
                            new ComplainErrorDialogListener(this));
                    builder.show();
                }
                break;
            default:
                break;
        }

    }
}

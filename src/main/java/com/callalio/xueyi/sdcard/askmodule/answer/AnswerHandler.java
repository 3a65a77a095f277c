/*
 * Turns messages posted to the adapter's handler into UI feedback, keyed by the integer "ok" in
 * the message bundle. Code 5 reports that a best answer was set, 6 and 7 report a failure, and 0
 * only logs. Codes 5, 6 and 7 each dismiss the progress dialog that SetBestClickListener stores on
 * the adapter, so that dialog must exist before such a message arrives.
 */
package com.callalio.xueyi.sdcard.askmodule.answer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.callalio.kg.toollibrary.log.Logger;

import cn.pedant.SweetAlert.SweetAlertDialog;

class AnswerHandler extends Handler {
    final AnswerListAdapter adapter;

    AnswerHandler(AnswerListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        // A bundle without "ok" yields 0 from getInt, so it falls into the logging case.
        switch (data.getInt("ok")) {
            case 0:
                Logger.logDebug(Logger.version, "得到时间成功");
                break;
            case 5:
                adapter.progressDialog.dismiss();
                if (adapter.activity.addQuestionButton != null)
                    adapter.activity.addQuestionButton.setVisibility(View.GONE);
                // adapter.viewHolder is the last row getView bound, so the badge hidden here
                // belongs to that row.
                adapter.viewHolder.recommendedBadge.setVisibility(View.GONE);
                SweetAlertDialog pDialog = new SweetAlertDialog(adapter.context, SweetAlertDialog.SUCCESS_TYPE);
                pDialog.setTitleText("设置成功!").setContentText("该问题已被设为最佳答案!").show();
                break;
            case 6:
                adapter.progressDialog.dismiss();
                Toast.makeText(adapter.context, "设置失败", Toast.LENGTH_SHORT).show();
                break;
            case 7:
                adapter.progressDialog.dismiss();
                Toast.makeText(adapter.context, "设置失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}

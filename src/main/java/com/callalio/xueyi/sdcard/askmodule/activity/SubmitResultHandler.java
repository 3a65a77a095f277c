/*
 * Main-thread handler for QuestionDetailActivity submit results that switches on the message's int
 * type. Type 5 is success: it shows toasts, closes the progress dialog, and clears and hides the
 * editor. It then either broadcasts a reload or resets the answers, depending on the hint and
 * source fragment, and sets pendingResultCode to 1. Types 6, -1, 2 and 4 close the progress
 * dialog; 6 adds a network toast and 4 adds an error alert.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 提交结果
 */
class SubmitResultHandler extends Handler {
	final QuestionDetailActivity activity;
	
	SubmitResultHandler(QuestionDetailActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg2) {
		int type = msg2.getData().getInt("type");
		switch (type) {
		case 5:
			String isReward = msg2.getData().getString("isReward");
			if (isReward != null && !"".equals(isReward)) {
				String str = "恭喜！获得" + isReward + "点数奖励！";
				// The reward toast shows only for a positive number; for example, "20" shows it
				// and "0" stays silent.
				if (Integer.parseInt(isReward) > 0) {
					activity.showToast(str);
				}
			}
			activity.showToast("提交成功!");
			activity.progressDialog.dismiss();
			activity.noAnswerText.setVisibility(View.GONE);
			activity.answerInput.setText("");

			activity.editLayout.setVisibility(View.GONE);
			// For the supplement hint, only main.broadcast.reload is sent. Any other hint resets
			// the answers, and the reward hint also notifies the source fragment by broadcast.
			if (!activity.answerInput.getHint().equals("输入补充内容")) {
				if (activity.answerInput.getHint().equals("被采纳可另获20点数")) {
					if (activity.fromActivity != null) {
						if (activity.fromActivity.equals("RaceAnswerFragment")) {
							Intent updateDelQues = new Intent(
									"delques.broadcast.reload");
							updateDelQues.putExtra("questionid",
									activity.questionId);
							activity.sendBroadcast(updateDelQues);
						}
						if (activity.fromActivity.equals("DekaronFragment")) {
							Intent broadCast = new Intent(
									"Updquesanswercount.broadcast.reload");
							broadCast.putExtra("questionid",
									activity.questionId);
							activity.sendBroadcast(broadCast);

						}
					}
					activity.resetAnswers();
				} else {
					activity.resetAnswers();
				}
			} else {
				Intent broadcast = new Intent("main.broadcast.reload");

				broadcast.putExtra("questionid", activity.questionId);
				activity.sendBroadcast(broadcast);
			}
			activity.pendingResultCode=1;
			break;
		case 6:
			activity.showToast("提交失败，请检查网络是否连接!");
			activity.progressDialog.dismiss();
			break;
		case -1:
		case 2:
			activity.progressDialog.dismiss();
			break;
		case 4:
			activity.progressDialog.dismiss();
			// The error alert is skipped while keepRecording is set.
			if (!activity.keepRecording) {
				String stmsg = msg2.getData().getString("error");
				new AlertDialog.Builder(activity)
						.setTitle("提交出错")
						.setMessage(stmsg)
						.setPositiveButton("确定",
								new SubmitErrorDialogListener(SubmitResultHandler.this)).show();
			}
			break;
		default:
			break;
		}
	}
}

/*
 * Runs on the main thread and receives the numbered messages that the copy, unzip and update
 * threads post. For each message it updates the copy and update dialogs and starts the next step.
 * After a successful copy (4), ALLNEED shows an update dialog and sends 8 to start unzipping.
 * NONEED instead shows an indeterminate update dialog and starts SubjectDataLoader, whose message
 * 10 sets dataReady. Messages 6, 7 and 10 can start the logo animation: 6 only once dataReady is
 * true, and 10 only when appVersion is non-null.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

class WelcomeHandler extends Handler {
	final WelcomeAty welcomeAty;

	WelcomeHandler(WelcomeAty w) {
		this.welcomeAty = w;
	};

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);

		switch (message.what) {
		case 1:
			Logger.logWarn("copydb", "INIT_COPY_DIALOG初始化");
			// Message 1 carries the dialog text in obj; it has to arrive before 2 or 3, because
			// those use copyDialog without a null check.
			welcomeAty.showCopyProgress((String) message.obj);
			break;
		case 2:
			int copySize = message.getData().getInt("copySize");
			welcomeAty.copyDialog.setProgress(copySize);
			break;
		case 3:
			int fileSize = message.getData().getInt("fileSize");
			// A size of zero or less means there is nothing to track, so the dialog is closed
			// instead of being given a maximum.
			if (fileSize > 0) {
				welcomeAty.copyDialog.setMax(fileSize);
			} else {
				if (welcomeAty.copyDialog != null && welcomeAty.copyDialog.isShowing()) {
					welcomeAty.copyDialog.dismiss();
					welcomeAty.copyDialog = null;
				}
			}
			break;
		case 4:
			Logger.logWarn("copydb", "COPY_SUCCESS 成功");
			if (welcomeAty.copyDialog != null && welcomeAty.copyDialog.isShowing()) {
				welcomeAty.copyDialog.dismiss();
				welcomeAty.copyDialog = null;
			}
			if (welcomeAty.copyState == InitMode.ALLNEED) {
				// After the first full copy the question images are unpacked (8), then 7 follows.
				welcomeAty.updateDialog = new ProgressDialog(welcomeAty);
				welcomeAty.updateDialog.setCancelable(false);
				welcomeAty.updateDialog.show();
				sendEmptyMessage(8);
			} else if (welcomeAty.copyState == InitMode.XUEYIUPDATA) {
			}
			// This is a separate if rather than an else branch, but copyState holds only one mode,
			// so at most one of these blocks runs.
			if (welcomeAty.copyState == InitMode.NONEED) {
				welcomeAty.updateDialog = new ProgressDialog(welcomeAty);
				welcomeAty.updateDialog.setMessage("正在更新数据库，请稍后...");
				welcomeAty.updateDialog.setIndeterminate(true);
				welcomeAty.updateDialog.setCancelable(false);
				welcomeAty.updateDialog.show();
				new SubjectDataLoader(welcomeAty).start();
			}
			break;
		case 5:
			ToastUtils.showToast(welcomeAty.context, "数据库复制失败，请重试(10072)", Toast.LENGTH_LONG);
			break;
		case 6:
			if (welcomeAty.dataReady)
				welcomeAty.startLogoAnimation();
			break;
		case 7:
			if (welcomeAty.updateDialog != null && welcomeAty.updateDialog.isShowing()) {
				welcomeAty.updateDialog.dismiss();
				welcomeAty.updateDialog = null;
			}
			welcomeAty.startLogoAnimation();
			break;
		case 8:
			// updateDialog is expected to exist here; case 4 creates and shows it before it sends
			// 8.
			welcomeAty.updateDialog.setMessage("正在解压资源文件...\n可能需要较长时间");
			new UnzipResourceThread(this).start();
			break;
		case 9:
			// Message 9 shows the name of the archive entry being unpacked; a message without a
			// name leaves the text unchanged.
			if (message.getData().getString("name") != null) {
				welcomeAty.updateDialog.setMessage("正在解压资源文件...\n可能需要较长时间\n解压：" + message.getData().getString("name"));
			}
			break;
		case 10:
			if (welcomeAty.updateDialog != null && welcomeAty.updateDialog.isShowing()) {
				welcomeAty.updateDialog.dismiss();
				welcomeAty.updateDialog = null;
			}
			// Setting the flag lets a later message 6 start the animation if appVersion is still
			// null now.
			welcomeAty.dataReady = true;
			if (welcomeAty.appVersion != null) {
				welcomeAty.startLogoAnimation();
			}
			break;
		default:
			break;
		}
	}
}

/*
 * Runs each step of the update UI on the looper thread of whoever created the VersionUpdater. The
 * check thread, the download listener and the dialog listeners post messages whose "type" int
 * selects a branch here. Types 0–5 drive the download dialog, completion, failure and
 * cancellation; 6–8 and 11 close the check dialog and report the check result; 9 and 10 report
 * server and download errors. Outcomes leave as broadcasts to WELCOME, MainAty and SdCardAboutAty,
 * and to VersionContentAty unless the check started from the about page.
 */
package com.callalio.xueyi.sdcard.tools;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.online.R;

import java.io.File;

/**
 * Created in VersionUpdater's field initializer with the default Handler constructor, so it is
 * bound to the looper of the thread that constructed the updater.
 */
class UpdateHandler2 extends Handler {
	final VersionUpdater updater;

	UpdateHandler2(VersionUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void handleMessage(Message msg) {
		// A message without a "type" entry reads as 0 and would open the download dialog.
		switch (msg.getData().getInt("type")) {
		case 0:// 设置下载进度条
			updater.showDownloadDialog();
			break;
		case 1:// 设置下载总量
			// On Honeycomb and later the dialog shows "x / y KB", so bytes are divided by 1024
			// with the remainder dropped; for example, 2,621,440 bytes gives a maximum of 2560.
			// Earlier versions show raw bytes.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				updater.progressDialog.setMax(updater.totalBytes / 1024);
			} else {
				updater.progressDialog.setMax(updater.totalBytes);
			}

			break;
		case 2:// 更新进度条值
			// Uses the same units as case 1 so progress and maximum stay comparable; 1,311,000
			// bytes downloaded shows as 1280 of 2560.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				updater.progressDialog.setProgress(updater.downloadedBytes / 1024);
			} else {
				updater.progressDialog.setProgress(updater.downloadedBytes);
			}

			break;
		case 3:// 下载完毕

			updater.progressDialog.dismiss();
			Toast.makeText(updater.context, "下载完成!", Toast.LENGTH_SHORT)
					.show();

			// Three receivers get the same payload: index 3, the full path of the downloaded file
			// and whether the update is forced.
			Intent welcomeIntent = new Intent();
			welcomeIntent.putExtra("index", 3);
			welcomeIntent.putExtra("filePath", updater.downloadDir
					+ "xueyiandroid" + updater.latestVersion.toString() + ".apk");
			welcomeIntent.putExtra("isForceUpdate", updater.forceUpdate);
			welcomeIntent.setAction("android.intent.action.WELCOME");
			updater.context.sendBroadcast(welcomeIntent);

			Intent mainAtyIntent = new Intent();
			mainAtyIntent.putExtra("index", 3);
			mainAtyIntent.putExtra("filePath", updater.downloadDir
					+ "xueyiandroid" + updater.latestVersion.toString() + ".apk");
			mainAtyIntent.putExtra("isForceUpdate", updater.forceUpdate);
			mainAtyIntent.setAction("android.intent.action.MainAty");
			updater.context.sendBroadcast(mainAtyIntent);

			Intent aboutAtyIntent = new Intent();
			aboutAtyIntent.putExtra("index", 3);
			aboutAtyIntent.putExtra("filePath", updater.downloadDir
					+ "xueyiandroid" + updater.latestVersion.toString() + ".apk");
			aboutAtyIntent.putExtra("isForceUpdate", updater.forceUpdate);
			aboutAtyIntent.setAction("android.intent.action.SdCardAboutAty");
			updater.context.sendBroadcast(aboutAtyIntent);
			break;
		case 4:// 下载失败
			updater.progressDialog.dismiss();
			Toast.makeText(updater.context, "下载失败!", Toast.LENGTH_SHORT).show();
			// VersionContentAty is told only when the check did not start from the about page; the
			// later branches follow the same rule.
			if (!updater.fromAbout) {
				Intent tempIntent5 = new Intent();
				tempIntent5.setAction("android.intent.action.VersionContentAty");
				updater.context.sendBroadcast(tempIntent5);
			}
			break;
		case 5:// 取消更新

			// Setting cancelled first means any check result still queued (types 6–8) is dropped.
			updater.cancelled = true;
			updater.progressDialog.dismiss();
			if (updater.downloader != null)
				updater.downloader.cancel();
			Toast.makeText(updater.context, "取消更新!", Toast.LENGTH_SHORT).show();
			// Deletes whatever part of the file was written, found by the same name the download
			// was started with.
			File tempFile = new File(updater.downloadDir + "xueyiandroid"
					+ updater.latestVersion.toString() + ".apk");
			if (tempFile.exists()) {
				tempFile.delete();
			}
			if (!updater.fromAbout) {
				Intent tempIntent5 = new Intent();
				tempIntent5.setAction("android.intent.action.VersionContentAty");
				updater.context.sendBroadcast(tempIntent5);
			}
			break;
		case 6:// 显示更新对话框
			// A check the user cancelled from the check dialog ends here and shows no dialog.
			if (updater.cancelled) {
				break;
			} else {
				if (updater.checkDialog != null && updater.checkDialog.isShowing()) {
					updater.checkDialog.dismiss();
				}
				// 已有未显示的对话框，或当前版本与服务器版本相同
				if (updater.updateDialog != null && !updater.updateDialog.isShowing()
						|| updater.currentVersion.toString().equals(updater.latestVersion.toString())) {
					// Skipped when an update dialog already exists but is hidden, or when the
					// current and latest versions match as text.
					break;
				}
				// 弹出更新对话框
				AlertDialog.Builder builder = new AlertDialog.Builder(updater.context);
				builder.setIcon(R.drawable.ic_launcher);
				builder.setTitle("发现新版本");

				// Splits the notes at each run of digits followed by 、 and renumbers them one per
				// line. For example, "1、修复A2、新增B" splits into "", "修复A", "新增B" and becomes
				// "\n1、修复A\n2、新增B"; the result replaces versionInfo.
				String[] tempStringArray = updater.versionInfo.split("\\d*、");
				String tempString = tempStringArray[0];
				for (int i = 1, max = tempStringArray.length; i < max; i++) {
					tempString = tempString + "\n" + i + "、"
							+ tempStringArray[i];
				}
				if (tempString != null)
					updater.versionInfo = tempString;
				// A forced update changes only the text, adding a warning; the buttons stay the
				// same.
				if (updater.forceUpdate) {
					builder.setMessage("\n当前版本：" + updater.currentVersion
							+ "\n" + "最新版本：" + updater.latestVersion
							+ "\n" + "版本信息：" + updater.versionInfo
							+ "\n取消更新将无法使用应用程序!\n是否更新？");
				} else {
					builder.setMessage("当前版本：" + updater.currentVersion
							+ "\n" + "最新版本：" + updater.latestVersion
							+ "\n" + "版本信息：" + updater.versionInfo
							+ "\n是否更新？");
				}

				// The negative button, labelled 是, starts the download, and the positive one, 否,
				// goes to UpdateLaterListener; the dialog is not cancelable, so one of them must
				// be chosen.
				builder.setNegativeButton("是", new ConfirmDownloadListener(this));
				builder.setPositiveButton("否", new UpdateLaterListener(updater));
				builder.setCancelable(false);
				updater.updateDialog = builder.create();
				if (updater.context != null && !updater.updateDialog.isShowing()) {
					try {
						// If show() throws, the exception is only printed and updateDialog stays
						// created but hidden, so later type 6 messages take the skip above.
						updater.updateDialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case 7:// 已是最新版本
			if (updater.cancelled) {
				break;
			} else {
				if (updater.checkDialog != null && updater.checkDialog.isShowing()) {
					updater.checkDialog.dismiss();
				}

				// Every receiver gets index 1; MainAty and SdCardAboutAty also get a message text,
				// and SdCardAboutAty also gets fromAbout.
				Intent tempIntent = new Intent();
				tempIntent.putExtra("index", 1);
				tempIntent.setAction("android.intent.action.WELCOME");
				updater.context.sendBroadcast(tempIntent);

				Intent tempIntent2 = new Intent();
				tempIntent2.putExtra("index", 1);
				tempIntent2.putExtra("msg", "现在使用的是最新版本");
				tempIntent2.setAction("android.intent.action.MainAty");
				updater.context.sendBroadcast(tempIntent2);

				Intent tempIntent3 = new Intent();
				tempIntent3.putExtra("index", 1);
				tempIntent3.putExtra("fromAbout", updater.fromAbout);
				tempIntent3.putExtra("msg", "现在使用的是最新版本");
				tempIntent3.setAction("android.intent.action.SdCardAboutAty");
				updater.context.sendBroadcast(tempIntent3);

				if (!updater.fromAbout) {
					Intent tempIntent4 = new Intent();
					tempIntent4.setAction("android.intent.action.VersionContentAty");
					updater.context.sendBroadcast(tempIntent4);
				}
			}
			break;
		case 8:// 解析出错
			if (updater.cancelled) {
				break;
			} else {
				if (updater.checkDialog != null && updater.checkDialog.isShowing()) {
					updater.checkDialog.dismiss();
				}

				Intent tempIntent = new Intent();
				tempIntent.putExtra("index", 1);
				tempIntent.setAction("android.intent.action.WELCOME");
				updater.context.sendBroadcast(tempIntent);

				Intent tempIntent2 = new Intent();
				tempIntent2.putExtra("index", 1);
				tempIntent2.putExtra("msg", "解析文件出错，更新失败");
				tempIntent2.setAction("android.intent.action.MainAty");
				updater.context.sendBroadcast(tempIntent2);

				Intent tempIntent3 = new Intent();
				tempIntent3.putExtra("index", 1);
				tempIntent3.putExtra("fromAbout", updater.fromAbout);
				tempIntent3.putExtra("msg", "网络无链接，更新失败");
				tempIntent3.setAction("android.intent.action.SdCardAboutAty");
				updater.context.sendBroadcast(tempIntent3);

				if (!updater.fromAbout) {
					Intent tempIntent4 = new Intent();
					tempIntent4.setAction("android.intent.action.VersionContentAty");
					updater.context.sendBroadcast(tempIntent4);
				}
			}
			break;
		// Posted by parseVersionXml when the server answers "error"; unlike types 6–8, it neither
		// checks cancelled nor closes the check dialog.
		case 9:
			Intent tempIntent20 = new Intent();
			tempIntent20.putExtra("index", 1);
			tempIntent20.setAction("android.intent.action.WELCOME");
			updater.context.sendBroadcast(tempIntent20);

			Intent tempIntent21 = new Intent();
			tempIntent21.putExtra("index", 1);
			tempIntent21.putExtra("msg", "更新程序出错，更新失败");
			tempIntent21.setAction("android.intent.action.MainAty");
			updater.context.sendBroadcast(tempIntent21);

			Intent tempIntent22 = new Intent();
			tempIntent22.putExtra("index", 1);
			tempIntent22.putExtra("msg", "更新程序出错，更新失败");
			tempIntent22.setAction("android.intent.action.SdCardAboutAty");
			updater.context.sendBroadcast(tempIntent22);

			if (!updater.fromAbout) {
				Intent tempIntent5 = new Intent();
				tempIntent5.setAction("android.intent.action.VersionContentAty");
				updater.context.sendBroadcast(tempIntent5);
			}
			break;
		// Posted by DownloadProgressListener.onError; it closes the progress dialog opened by type
		// 0 and sends the same index 1 broadcasts as a failed check.
		case 10:
			updater.progressDialog.dismiss();
			Toast.makeText(updater.context, "网络不给力，请稍后再更新", Toast.LENGTH_SHORT).show();
			Intent tempIntent6 = new Intent();
			tempIntent6.putExtra("index", 1);
			tempIntent6.setAction("android.intent.action.WELCOME");
			updater.context.sendBroadcast(tempIntent6);

			Intent tempIntent7 = new Intent();
			tempIntent7.putExtra("index", 1);
			tempIntent7.putExtra("msg", "更新程序出错，更新失败");
			tempIntent7.setAction("android.intent.action.MainAty");
			updater.context.sendBroadcast(tempIntent7);

			Intent tempIntent8 = new Intent();
			tempIntent8.putExtra("index", 1);
			tempIntent8.putExtra("msg", "更新程序出错，更新失败");
			tempIntent8.setAction("android.intent.action.SdCardAboutAty");
			updater.context.sendBroadcast(tempIntent8);

			if (!updater.fromAbout) {
				Intent tempIntent5 = new Intent();
				tempIntent5.setAction("android.intent.action.VersionContentAty");
				updater.context.sendBroadcast(tempIntent5);
			}
			break;
		// Posted by VersionCheckThread when no response stream could be opened; every receiver
		// gets the same network message.
		case 11:
			Intent tempIntent9 = new Intent();
			tempIntent9.putExtra("index", 1);
			tempIntent9.putExtra("msg", "网络连接异常，请检查网络");
			tempIntent9.setAction("android.intent.action.WELCOME");
			updater.context.sendBroadcast(tempIntent9);

			Intent tempIntent10 = new Intent();
			tempIntent10.putExtra("index", 1);
			tempIntent10.putExtra("msg", "网络连接异常，请检查网络");
			tempIntent10.setAction("android.intent.action.MainAty");
			updater.context.sendBroadcast(tempIntent10);

			Intent tempIntent11 = new Intent();
			tempIntent11.putExtra("index", 1);
			tempIntent11.putExtra("msg", "网络连接异常，请检查网络");
			tempIntent11.setAction("android.intent.action.SdCardAboutAty");
			updater.context.sendBroadcast(tempIntent11);

			if (!updater.fromAbout) {
				Intent tempIntent5 = new Intent();
				tempIntent5.setAction("android.intent.action.VersionContentAty");
				updater.context.sendBroadcast(tempIntent5);
			}
			break;
		default:
			break;
		}
	}
}

/*
 * Runs the version request off the UI thread. It sends ProductCode and VersionCode through
 * ApiClient, passes the response to VersionUpdater.parseVersionXml and turns the outcome into a
 * handler message. Result 1 becomes type 6, 2 becomes 7 and 0 becomes 8, while a null stream
 * becomes 11. An exception from the request ends the thread with no message. Each of these paths
 * sets AboutAty.isVersionUpdateAvailable to false.
 */
package com.callalio.xueyi.sdcard.tools;

import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.activity.AboutAty;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

class VersionCheckThread extends Thread {
	final VersionUpdater updater;

	VersionCheckThread(VersionUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void run() {
		// When downloadAllowed is set, no request is made and no message is posted.
		if (updater.downloadAllowed) {
			AboutAty.isVersionUpdateAvailable = false;
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("ProductCode", updater.productCode);
			params.put("VersionCode", updater.currentVersion.toString());
			ApiClient client = new ApiClient(updater.context);
			InputStream in;
			try {
				in = client.fetchStream(
						"http://version-check.example/Product/CheckVer.aspx",
						params);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				// Clearing checkingFlag lets isChecking() report false again.
				updater.checkingFlag = false;

				AboutAty.isVersionUpdateAvailable = false;
				return;
			} catch (Exception e) {
				e.printStackTrace();
				updater.checkingFlag = false;
				AboutAty.isVersionUpdateAvailable = false;
				return;
			} finally {
				AboutAty.isVersionUpdateAvailable = false;
			}
			if (in == null) {
				/*
				 * 如果无法获得打开流，直接返回
				 */
				updater.checkingFlag = false;
				Message tempMsg = new Message();
				tempMsg.getData().putInt("type", 11);
				updater.handler.sendMessage(tempMsg);
				AboutAty.isVersionUpdateAvailable = false;
				return;
			}

			/*
			 * 解析xml文件 0 :服务器出错 1：程序需要更新 2：程序是最新版本
			 */
			int result = updater.parseVersionXml(in);
			Message tempMsg;
			if (result == 1) {
				AboutAty.isVersionUpdateAvailable = false;
				tempMsg = new Message();
				tempMsg.getData().putInt("type", 6);
				updater.handler.sendMessage(tempMsg);
			} else if (result == 2) {
				AboutAty.isVersionUpdateAvailable = false;
				tempMsg = new Message();
				tempMsg.getData().putInt("type", 7);
				updater.handler.sendMessage(tempMsg);
			} else if (result == 0) {
				AboutAty.isVersionUpdateAvailable = false;
				tempMsg = new Message();
				tempMsg.getData().putInt("type", 8);
				updater.handler.sendMessage(tempMsg);
			}
			// Cleared only after the message is posted, so isChecking() stays true until the
			// result is queued.
			updater.checkingFlag = false;
			AboutAty.isVersionUpdateAvailable = false;
		}
	}
}

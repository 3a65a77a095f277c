/*
 * Coordinates an app update check and download. checkVersion marks the check as running, may show
 * an indeterminate check dialog and starts VersionCheckThread. That thread calls parseVersionXml,
 * which fills latestVersion, versionInfo, downloadPath and forceUpdate, then posts to handler.
 * UpdateHandler2 and the dialog listeners read and write these package-private fields directly, so
 * this object holds the shared state of the whole flow, and every dialog is shown on the thread
 * that constructed it.
 */
package com.callalio.xueyi.sdcard.tools;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.callalio.core.toollibrary.download.FileDownloadThread;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.constant.DebugFlags;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * 版本更新<p>
 * [功能说明] 进行版本更新提醒<p>
 *
 */
public class VersionUpdater {

	/**
	 * 更新线程
	 */
	FileDownloadThread downloader;
	/**
	 * 上下文
	 */
	Context context;

	/**
	 * 检查版本ProgressDialog
	 */
	ProgressDialog checkDialog;
	/**
	 * 更新提示Dialog
	 */
	AlertDialog updateDialog;
	/**
	 * 显示下载进度的ProgressDialog
	 */
	ProgressDialog progressDialog;
	/**
	 * 是否来自关于页面
	 */
	boolean fromAbout = true;
	/**
	 * 总字节数
	 */
	int totalBytes = 0;
	/**
	 * 已下载的字节数
	 */
	int downloadedBytes = 0;

	/**
	 * 取消
	 */
	boolean cancelled = false;

	// *******************************服务器参数*************************

	String productCode = "";

	/**
	 * Release notes from the VersionInfo element; the handler renumbers them in place before
	 * showing them.
	 */
	String versionInfo = "";

	/**
	 * Ends with a slash because file names are appended to it directly.
	 */
	String downloadDir;

	/**
	 * The download URL from the VersionPath element, which is handed to FileDownloadThread.
	 */
	String downloadPath = "";

	/**
	 * When true, VersionCheckThread skips the request; both dialog listeners reset it to false.
	 */
	boolean downloadAllowed = false;

	/**
	 * 强制更新
	 */
	boolean forceUpdate = false;

	/**
	 * 是否正在检查
	 */
	boolean checkingFlag = false;

	/**
	 * As a field initializer, this binds to the constructing thread's looper, and every worker
	 * thread posts here.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new UpdateHandler2(this);

	/**
	 * 服务器版本
	 */
	StringBuffer latestVersion = new StringBuffer();
	/**
	 * 本地版本
	 */
	StringBuffer currentVersion = new StringBuffer();

	
	/**
	 * When fromAbout is false, the main activity from XyApplication is preferred as the dialog
	 * context, with the given context used if that is null.
	 */
	public VersionUpdater(Context context, String curVersion, boolean fromAbout) {
		this.fromAbout = fromAbout;
		if (fromAbout) {
			this.context = context;
		} else {
			this.context = XyApplication.getMainActivity();
			if (this.context == null) {
				this.context = context;
			}

		}
		currentVersion.append(curVersion);
		productCode = "020120";
		downloadDir = Paths.storageRoot
				+ "/xueyi_tf_online/apk/";
	}

	public boolean isChecking() {
		return checkingFlag;
	}

	/**
	 * Any check dialog already showing is dismissed first, so only one is on screen; if building
	 * or showing throws, whatever is showing is dismissed.
	 */
	private void showCheckDialog(Context context, String message) {
		try {
			if (checkDialog != null && checkDialog.isShowing()) {
				checkDialog.dismiss();
			}

			checkDialog = new ProgressDialog(context);
			checkDialog.setMessage(message);
			checkDialog.setButton("取消", new CheckCancelListener(this));
			checkDialog.setIndeterminate(true);
			checkDialog.setCancelable(false);
			checkDialog.show();
		} catch (Exception e) {
			if (checkDialog != null && checkDialog.isShowing()) {
				checkDialog.dismiss();
			}
		}
	}

	/**
	 * The flag is set before the thread starts, so isChecking() is already true when this returns;
	 * only the about page gets the check dialog.
	 */
	public void checkVersion(boolean fromAbout) {
		this.fromAbout = fromAbout;
		checkingFlag = true;
		if (fromAbout)
			showCheckDialog(context, "版本检查中，请稍后...");
		new VersionCheckThread(this).start();
	}

	/***
	 * 解析xml文件
	 * 
	 * 返回值说明 0:异常 1：程序需要更新 2：程序是最新版本
	 */
	int parseVersionXml(InputStream is) {
		// Stays 0 on every failure: a null stream, a setup or parse error, a response attribute
		// other than "success", or an empty required element.
		int result = 0;
		if (is != null) {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			try {
				// 禁止DOCTYPE声明，防止外部实体注入
				factory.setFeature(
						"http://apache.org/xml/features/disallow-doctype-decl",
						true);
			} catch (ParserConfigurationException e1) {
				e1.printStackTrace();
			}
			DocumentBuilder builder;
			try {
				builder = factory.newDocumentBuilder();
			} catch (ParserConfigurationException e1) {
				Logger.logPrint("解析xml文件-->1");
				e1.printStackTrace();
				return result;
			}
			Document document;
			try {
				document = builder.parse(is);
			} catch (SAXException e1) {
				Logger.logPrint("解析xml文件-->2");
				e1.printStackTrace();
				return result;
			} catch (IOException e1) {
				Logger.logPrint("解析xml文件-->3");
				e1.printStackTrace();
				return result;
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}

			Element root;
			String responseResult;
			try {
				root = document.getDocumentElement();
				Logger.logPrint("root的名字-->" + root.getNodeName());
				responseResult = root.getAttribute("response");
				Logger.logPrint("s的值-->" + responseResult);
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			// Result 1 needs NewVersion true and non-empty VersionCode, VersionInfo, VersionPath
			// and VersionForce; a NewVersion of false gives 2.
			if (responseResult.equals("success")) {
				if (root.getElementsByTagName("NewVersion").item(0)
						.getFirstChild() != null) {
					boolean hasNewVersion = Boolean.parseBoolean(root
							.getElementsByTagName("NewVersion").item(0)
							.getFirstChild().getNodeValue());
					if (!hasNewVersion) {
						Logger.logPrint("解析xml文件-->4");
						// The no-update branch clears DebugFlags.enabled; on the update path it is
						// set only when the server version starts with '2'.
						DebugFlags.enabled = false;
						result = 2;
					} else if (root.getElementsByTagName("VersionCode")
							.item(0).getFirstChild() != null) {
						String version = root
								.getElementsByTagName("VersionCode")
								.item(0).getFirstChild().getNodeValue();
						// Appended before the comparison below, so it holds the server version
						// even when 2 is returned.
						latestVersion.append(version);

						// 判断如果新更新的版本小于当前版本，不更新，提示用户当前版本是最版本
						if (version.contains(".")) {
							// Dotted versions are compared part by part as integers, skipping
							// parts that do not parse, up to the shorter list. Server 1.9 against
							// local 2.0 returns 2 at the first part, while 2.1.0 against 2.0.5
							// breaks at the second part and goes on.
							String[] newVersionArray = version.trim()
									.split("\\.");
							List<Integer> newVersionFlagList = new ArrayList<Integer>();
							for (String str : newVersionArray) {
								try {
									int tempFlag = Integer
											.parseInt(str);
									newVersionFlagList.add(tempFlag);
								} catch (Exception e) {
								}
							}
							String localVersion = AppInfo
									.getVersionName(context);
							String[] localVersionArray = localVersion
									.trim().split("\\.");
							List<Integer> localFlagList = new ArrayList<Integer>();
							for (String str : localVersionArray) {
								try {
									int tempFlag = Integer
											.parseInt(str);
									localFlagList.add(tempFlag);
								} catch (Exception e) {
								}
							}
							for (int i = 0; i < newVersionFlagList
									.size()
									&& i < localFlagList.size(); i++) {
								if (newVersionFlagList.get(i) < localFlagList
										.get(i)) {
									return 2;
								} else if (newVersionFlagList.get(i) > localFlagList
										.get(i)) {
									break;
								} else {
									continue;
								}
							}
						}

						// 版本号以2开头时置位该标志
						DebugFlags.enabled = version.charAt(0) == '2';
						Logger.logPrint("解析xml文件版本-->"
								+ latestVersion.toString());
						if (root.getElementsByTagName("VersionInfo")
								.item(0).getFirstChild() != null) {
							this.versionInfo = root
									.getElementsByTagName("VersionInfo")
									.item(0).getFirstChild().getNodeValue();
							Logger.logPrint("解析xml文件新版本信息-->"
									+ versionInfo);
							if (root.getElementsByTagName("VersionPath")
									.item(0).getFirstChild() != null) {
								downloadPath = root
										.getElementsByTagName(
												"VersionPath").item(0)
										.getFirstChild().getNodeValue();
								Logger.logPrint("解析xml文件下载路径-->"
										+ downloadPath);
								if (root.getElementsByTagName("VersionForce")
										.item(0).getFirstChild() != null) {
									forceUpdate = Boolean.parseBoolean(root
											.getElementsByTagName(
													"VersionForce").item(0)
											.getFirstChild().getNodeValue());
									Logger.logPrint("解析xml文件-->5");
									result = 1;
								}
							}
						}
					}
				}
			} else if (responseResult.equals("error")) {
				// 服务器返回error，通知更新出错
				Message tempMsg = new Message();
				// The result stays 0, so after this type 9 the thread also posts type 8.
				tempMsg.getData().putInt("type", 9);
				handler.sendMessage(tempMsg);
			}

		}
		return result;
	}

	/**
	 * 取消更新的提示框
	 */
	public void dismissUpdateDialog() {
		// Dismisses the update dialog only if it exists and is showing.
		if (updateDialog != null && updateDialog.isShowing()) {
			updateDialog.dismiss();
		}
	}

	/**
	 * 显示下载进度ProgressDialog
	 */
	final void showDownloadDialog() {
		// With no context, no dialog is built and progressDialog keeps its previous value.
		if (context != null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setIcon(R.drawable.ic_launcher);
			progressDialog.setTitle("下载程序!");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// The KB format is set only on Honeycomb and later, matching the division by 1024 the
			// handler applies there.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				progressDialog.setProgressNumberFormat("%1d /%2d KB");
			}
			// The maximum stays 0 until the first progress report, type 1, sets it.
			progressDialog.setMax(0);
			progressDialog
					.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
							new DownloadCancelListener(this));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

}

/*
 * Reads this app's own PackageInfo from the PackageManager and returns one field of it, the
 * package name or the version name. Each method does its own lookup and logs the version code,
 * version name and package name before returning. Nothing is cached or shared between calls.
 */
package com.callalio.xueyi.sdcard.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.callalio.kg.toollibrary.log.Logger;

public class AppInfo {
	public static String getPackageName(Context context) {
		PackageInfo packageInfo = null;
		try {
			// Flags 0 request only the basic PackageInfo fields, which already hold the name and
			// version values read below.
			packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
            Logger.logPrint("versionCode:" + packageInfo.versionCode);
            Logger.logPrint("versionName:" + packageInfo.versionName);
            Logger.logPrint("packageName:" + packageInfo.packageName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo.packageName;
	}

	public static String getVersionName(Context context) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			Logger.logPrint("versionCode:" + packageInfo.versionCode);
			Logger.logPrint("versionName:" + packageInfo.versionName);
			Logger.logPrint("packageName:" + packageInfo.packageName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo.versionName;
	}
}

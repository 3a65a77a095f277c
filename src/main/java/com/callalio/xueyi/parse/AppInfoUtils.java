/*
 * Looks up the running app's own PackageInfo through PackageManager, using its own package name
 * and flags 0, then logs the version code, version name and package name. It returns one field:
 * getPackageName returns the package name and getVersionName returns the version name. Each call
 * repeats the lookup, and nothing is cached.
 */
package com.callalio.xueyi.parse;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.callalio.kg.toollibrary.log.Logger;

public class AppInfoUtils{

	public static String getPackageName(Context context){
		PackageInfo info = null;
		try {
			
			info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			Logger.logPrint("versionCode:" + info.versionCode);
			Logger.logPrint("versionName:" + info.versionName);
			Logger.logPrint("packageName:" + info.packageName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return info.packageName;
	}
	
	public static String getVersionName(Context context){
		PackageInfo info = null;
		try {
			
			info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			Logger.logPrint("versionCode:" + info.versionCode);
			Logger.logPrint("versionName:" + info.versionName);
			Logger.logPrint("packageName:" + info.packageName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return info.versionName;
	}
}

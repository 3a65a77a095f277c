/*
 * Gathers device and environment values as strings: a yyyyMMddHHmmss local timestamp, the trimmed
 * model name, the Android release string and a coarse network kind, logging some of them along the
 * way.
 */
package com.callalio.xueyi.parse;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.callalio.kg.toollibrary.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceInfoUtils {

	//取系统时间
	public static String getCurrentTime(){
		// HH is the 24-hour field, so 13:05:09 ends in 130509 and 01:05:09 in 010509;
		// the device's default time zone is used.
		String beginTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		Logger.logPrint("获取系统时间----->"+beginTime);
		return beginTime;
	}
	
	
	//取手机型号
	public static String getDeviceModel(){
		String DeviceModel = Build.MODEL;
		Logger.logInfo("GetSysInfo", "==-->手机型号 GetSysInfo:="+DeviceModel.trim()+" string:="+DeviceModel);
		Logger.logPrint("手机型号--->"+DeviceModel.trim());
		return DeviceModel.trim();
	}
	
	//取系统版本
	public static String getOsVersion(){
		String OsVersion = Build.VERSION.RELEASE;
		return OsVersion; 
	}
	
	//取网络使用状态
	public static String getNetworkType(Context context) {
		// Returns "" when there is no ConnectivityManager or no active network, or when an
		// exception occurs. Returns "wifi" for a Wi-Fi connection and "gprs" for any other active
		// type, such as mobile or Ethernet.
		String type = "";
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null && cm.getActiveNetworkInfo() != null) {
				if (cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
					type = "wifi";
				} else {
					type = "gprs";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return type;
	}
	
}

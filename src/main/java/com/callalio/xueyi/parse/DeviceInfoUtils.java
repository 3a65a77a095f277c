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
		// hh is the 12-hour field with no AM/PM marker, so 13:05:09 and 01:05:09 both end in
		// 010509; the device's default time zone is used.
		String beginTime = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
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
		String type = "";
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Stays "" with no active network; every non-Wi-Fi type is reported as gprs.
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

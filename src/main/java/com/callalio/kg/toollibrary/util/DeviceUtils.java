/*
 * Static helpers that read device facts: the current local time as a compact timestamp, the
 * trimmed model name, the OS release string and whether it is 4.4, and the kind of active network.
 */
package com.callalio.kg.toollibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.callalio.kg.toollibrary.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceUtils {

    public static String getSystemTime() {
        // The pattern yields 14 digits, year down to second, in the default time zone; a new
        // formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateString = sDateFormat.format(new Date());
        Logger.logPrint("获取系统时间----->"+dateString);
        return dateString;
    }

    /**
     * 手机型号
     * **/
    public static String getDeviceModel(){
        String model = Build.MODEL;
        Logger.logPrint("手机型号--->" + model.trim());
        return model.trim();
    }

    /**
     * 操作系统版本
     * **/
    public static String getOsVersion() {
        String release = Build.VERSION.RELEASE;
        return release;
    }

    public static boolean isAndroid44(){
        String osVersion = getOsVersion();
        // Prefix match: "4.4.2" and "4.4" give true, "4.0.4" gives false.
        return osVersion.startsWith("4.4");
    }
    /**
     * 连接（wifi或者手机网络 ？）类型
     * **/
    public static String getNetworkType(Context context){
        // The empty string is returned when there is no manager, no active network, or an
        // exception; any active type other than wifi, mobile or otherwise, is reported as "gprs".
        String connectionType = "";
        try {
            ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr==null){
                return connectionType;
            }
            if (connMgr.getActiveNetworkInfo()==null){
                return connectionType;
            }
            if (connMgr.getActiveNetworkInfo().getType()==ConnectivityManager.TYPE_WIFI){
                return "wifi";
            }else {
                return "gprs";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectionType;

    }
}

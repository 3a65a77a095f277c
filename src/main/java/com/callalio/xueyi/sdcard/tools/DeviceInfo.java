/*
 * Static helpers that report facts about the device and network: a timestamp string, the model and
 * OS release, a Wi-Fi hardware address, the network type and a shortened MD5 hex string. The
 * methods share no state. Only getMacAddress2 calls another member: on newer releases it tries
 * getWlanMac first and falls back to WifiManager.
 */
package com.callalio.xueyi.sdcard.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.callalio.kg.toollibrary.log.Logger;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

public class DeviceInfo {
	/**
	 * 获取当前日期，格式 ：yyyyMMddHHmmss
	 * 
	 * @return 当前日期
	 */
	public static String getCurrentTime() {
		// A new SimpleDateFormat is built on each call, so no formatter state is shared. The
		// 14-digit result uses the device's default time zone.
		SimpleDateFormat dateStr = new SimpleDateFormat("yyyyMMddHHmmss");
		String datetime = dateStr.format(new java.util.Date());
		Logger.logPrint("获取系统时间----->" + datetime);
		return datetime;
	}

	/**
	 * 获取手机型号
	 */
	public static String getPhoneModel() {

		String model = Build.MODEL;
		Logger.logPrint("手机型号--->" + model.trim());
		return model.trim();

	}

	public static String getSystemVersion()
	{
		return android.os.Build.VERSION.RELEASE;
	}

	public static boolean isAndroid44()
	{
		// This is a prefix match on the release string, so both "4.4" and "4.4.2" return true.
		return getSystemVersion().startsWith("4.4");
	}

	/**
	 * 获取mac地址
	 * 
	 */
	public static String getMacAddress2(Context context) {
		String mac = "";
		// From API level M on, network interfaces are read directly. Their result is accepted only
		// if it has at least 12 characters, so the empty string from getWlanMac falls through to
		// WifiManager.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mac = getWlanMac();
			if (mac.length() >= 12) {
				return mac;
			}
		}
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		mac = info.getMacAddress();
		return mac;
	}

	public static String getWlanMac() {
		String mac = "";
		try {
			Enumeration<NetworkInterface> interfaceEnumeration = NetworkInterface.getNetworkInterfaces();
			while (interfaceEnumeration.hasMoreElements()) {
				NetworkInterface networkInterface = interfaceEnumeration.nextElement();
				byte[] hardwareaddr = networkInterface.getHardwareAddress();
				// Interfaces without a hardware address are skipped before any formatting.
				if (hardwareaddr == null || hardwareaddr.length == 0) {
					continue;
				}
				StringBuilder buf = new StringBuilder();
				for (byte b: hardwareaddr) {
					// Each byte becomes two uppercase hex digits plus a colon. Six bytes give 18
					// characters, and 17 once the trailing colon is removed.
					buf.append(String.format("%02X:", b));
				}
				if (buf.length() > 0) {
					buf.deleteCharAt(buf.length() - 1);
				}
				// Only an interface whose name contains "wlan", in any case, is returned. The
				// first such interface wins; the strings built for other interfaces are discarded.
				if (networkInterface.getName().toLowerCase().contains("wlan")) {
					Logger.logDebug("mac", "interfaceName=" + networkInterface.getName() + ", mac=" + buf.toString());
					return buf.toString();
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return mac;
	}

	public static String md5(String qq) {
		String keyString = null;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(qq.getBytes());
			byte byteData[] = messageDigest.digest();
			StringBuffer sb = new StringBuffer("");
			for (int i = 0; i < byteData.length; i++) {
				// Bytes are signed, so negative values are shifted into 0..255, and values under
				// 16 get a leading zero: -1 becomes "ff" and 10 becomes "0a".
				int b = byteData[i];
				if (b < 0)
					b += 256;
				if (b < 16)
					sb.append("0");
				sb.append(Integer.toHexString(b));
			}
			// The full digest is 32 hex characters. Characters 8 through 23 are kept, giving a
			// 16-character result. qq.getBytes() uses the platform default charset.
			keyString = sb.toString().substring(8, 24);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return keyString;
	}

	@SuppressWarnings("deprecation")
	public static String getNetworkType(Context context) {

		String strNetworkType = "";

		try {
			ConnectivityManager systemService = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (systemService == null) {
				strNetworkType = "";
			} else {
				// Any active network that is not TYPE_WIFI is reported as "gprs". No active
				// network, or an exception, gives "".
				if (systemService.getActiveNetworkInfo() == null) {
					strNetworkType = "";
				} else if (systemService.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
					strNetworkType = "wifi";
				} else {
					strNetworkType = "gprs";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strNetworkType;
	}
}

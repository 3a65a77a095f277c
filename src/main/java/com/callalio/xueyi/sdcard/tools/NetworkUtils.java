/*
 * Reads the active connection from ConnectivityManager on every call, and every check and the type
 * name come from that one NetworkInfo. isNetworkConnected and isConnected return what
 * isNetworkAvailable returns. isWifiAvailable returns what isWifiConnected returns.
 * isMobileAvailable and isMobileNetwork return what isMobileConnected returns. The class also
 * opens the wireless settings screen and shows a no-network toast.
 */
package com.callalio.xueyi.sdcard.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

/**
 * Network state of the active connection: whether there is one, whether it is Wi-Fi or mobile,
 * and its kind as "WIFI", "2G", "3G" or "4G" ("" without a connection).
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager is treated as no network, so every check then reports no connection.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network can be active yet not connected, for example while still connecting, and that
        // counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only the active network is checked, so with Wi-Fi switched on but mobile active this
        // returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiAvailable(Context context) {
        return isWifiConnected(context);
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobileAvailable(Context context) {
        return isMobileConnected(context);
    }

    public static boolean isMobileNetwork(Context context) {
        return isMobileConnected(context);
    }

    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Reached for any connected type other than Wi-Fi. The listed older subtypes give 2G and
        // LTE or NR give 4G. Everything else gives 3G, including unknown subtypes and non-mobile
        // types such as Ethernet.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return "4G";
            default:
                return "3G";
        }
    }

    public static void openNetworkSettings(Activity activity) {
        // Started from an activity, so the intent needs no new-task flag.
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    public static void showNoNetworkTip(Activity activity) {
        Toast.makeText(activity, "网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Keeps the device's learning and account settings in one private SharedPreferences file, using
 * static getter and setter pairs keyed by fixed strings. The file is opened on first access and
 * cached in a static field, so every later call reuses that instance whatever Context it is given.
 * Writes of province, grade and user name data either commit and return whether the write
 * succeeded, or apply and return nothing. The machine code is derived from the device MAC address
 * and stored, and that stored value is what later reads return.
 */
package com.callalio.xueyi.sdcard.activation;

import android.content.Context;
import android.content.SharedPreferences;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.DeviceInfo;

public class SettingsStore {

    /**
     * Cached preferences instance. It is null until the first getPrefs call, and after that the
     * Context argument of later calls is ignored.
     */
    public static SharedPreferences prefs;

    private static SharedPreferences getPrefs(Context context) {
        // The assignment inside the conditional both caches the instance and returns it.
        return prefs == null ? (prefs = context.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE)) : prefs;
    }

    /**
     * 更新省份年级接口
     */
    public static void setProvinceAndGradeSuccess(boolean success) {
        getPrefs(XyApplication.getInstance()).edit().putBoolean("isUpProvinceAndGradeSuccess", success).apply();
    }

    public static boolean isProvinceAndGradeSuccess() {
        // Defaults to true when the key was never written, so a fresh install reports success
        // until false is stored.
        return getPrefs(XyApplication.getInstance()).getBoolean("isUpProvinceAndGradeSuccess", true);
    }

    //获取省份id
    public static int getProvinceId(Context context) {
        // -2 means no province is chosen. logout writes -2 back, and LoginResponseListener treats
        // -2 as missing registration data.
        return getPrefs(context).getInt("province_id", -2);
    }

    //设置省份id
    public static boolean setProvinceId(Context context, int provinceId) {
        return getPrefs(context).edit().putInt("province_id", provinceId).commit();
    }

    //获取省份名字
    public static String getProvinceName(Context context) {
        return getPrefs(context).getString("province_name", null);
    }

    //设置省份名字
    public static boolean setProvinceName(Context context, String name) {
        return getPrefs(context).edit().putString("province_name", name).commit();
    }

    // 用户选择年级 id
    public static boolean setGradeId(Context context, int gradeId) {
        return getPrefs(context).edit().putInt("grade_id", gradeId).commit();
    }

    public static int getGradeId(Context context) {
        // -1 means no grade is chosen. This is the same sentinel that logout restores and that
        // LoginResponseListener tests.
        return getPrefs(context).getInt("grade_id", -1);
    }

    public static void setInitData(Context context, boolean boo) {
        getPrefs(context).edit().putBoolean("is_init_data", boo).apply();
    }

    public static boolean isInitData(Context context) {
        return getPrefs(context).getBoolean("is_init_data", false);
    }

    //用户选择的年级名字
    public static String getGradeName(Context context) {
        String gradeName = getPrefs(context).getString("grade_name", "");
        // With no stored name but a real grade id, falls back to the grade-select string array at
        // index id - 1, so grade id 3 returns the third entry. With an empty name and grade id -1,
        // the result is "".
        if (gradeName.length() == 0 && -1 != getGradeId(context))
            gradeName = context.getResources().getStringArray(R.array.arrayGradeSelect)[getGradeId(context) - 1];
        return gradeName;
    }

    public static void setGradeName(Context context, String id) {
        getPrefs(context).edit().putString("grade_name", id).apply();
    }

    /**
     * 获取用户ID
     *
     * @return 用户ID
     */
    public static String getUserId(Context context) {
        return getPrefs(context).getString("UserID", null);
    }

    public static void setUserId(Context context, String id) {
        getPrefs(context).edit().putString("UserID", id).apply();
    }

    /**
     * getUsername:(得到保存的Username).
     */
    public static String getUsername(Context context) {
        return getPrefs(context).getString("Username", "");
    }

    public static String getUserName(Context context) {
        return getUsername(context);
    }

    public static void setUsername(Context context, String username) {
        getPrefs(context).edit().putString("Username", username).apply();
    }

    public static boolean isInitGetProvinceGrade(Context context) {
        return getPrefs(context).getBoolean("is_init_get_province_grade", false);
    }

    public static void setInitGetProvinceGrade(Context context, boolean is) {
        getPrefs(context).edit().putBoolean("is_init_get_province_grade", is).apply();
    }

    /**
     * 获取激活码
     */
    public static String getApkActiveCode(Context context) {
        return getPrefs(context).getString("apk_active_code", null);
    }

    public static void setApkActiveCode(Context context, String code) {
        getPrefs(context).edit().putString("apk_active_code", code).apply();
    }

    /**
     * 获取序列号
     */
    public static String getApkSerialNumber(Context context) {
        return getPrefs(context).getString("apk_serial_number", null);
    }

    /**
     * 保存序列号
     */
    public static void setApkSerialNumber(Context context, String code) {
        // Normalizes before storing by removing spaces and upper-casing, so "ab 12 cd" is saved as
        // "AB12CD". A null code throws NullPointerException here.
        getPrefs(context).edit().putString("apk_serial_number", code.replace(" ", "").toUpperCase()).apply();
    }

    /**
     * 获取apk机器码
     */
    public static String getApkMachineCode(Context context) {
        //保存的mac地址
        //读
        return getPrefs(context).getString("apk_machine_code", readMachineCode(context));
    }

    // 用户选择Subject id
    public static int getSubjectId(Context context) {
        return getPrefs(context).getInt("subjec_id", 11);
    }

    /**
     * 写
     */
    private static String readMachineCode(Context context) {
        // getApkMachineCode calls this as the default argument of getString, so it runs on every
        // read, even when a code is already stored, and it rewrites the stored value each time.
        String macAddress2 = DeviceInfo.getMacAddress2(context);
        Logger.logDebug("mac", "Mac:" + macAddress2);
        // When a MAC is available, colons are stripped and the text is upper-cased before hashing
        // with DeviceInfo.md5; that result is upper-cased and committed so the write completes
        // before returning. With a null MAC nothing is stored and null is returned.
        if (macAddress2 != null) {
            //去除冒号
            macAddress2 = macAddress2.replace(":", "").toUpperCase();
            macAddress2 = DeviceInfo.md5(macAddress2).toUpperCase();
            getPrefs(context).edit().putString("apk_machine_code", macAddress2).commit();
        }
        return macAddress2;
    }
}

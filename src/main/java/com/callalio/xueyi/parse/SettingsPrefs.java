/*
 * Reads the saved user name and user id from the private "SETTINGInfos" shared preferences file.
 * The two getters differ only in their default: null for a missing name and an empty string for a
 * missing id.
 */
package com.callalio.xueyi.parse;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPrefs {


    /**
     * Shared preferences file name; any code that writes these keys must use the same name for the
     * getters to see the values.
     */
    protected static final String PREF_SETTINGS = "SETTINGInfos";

    /**
     * 用户名
     */
    private final static String KEY_USERNAME = "Username";
    /**
     * 用户id
     */
    private final static String KEY_USERID = "UserID";

    public static String getUsername(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                PREF_SETTINGS, Context.MODE_PRIVATE);

        return prefs.getString(KEY_USERNAME, null);
    }

    /**
     * 用户id
     */
    public static String getUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                PREF_SETTINGS, Context.MODE_PRIVATE);

        return prefs.getString(KEY_USERID, "");
    }


}

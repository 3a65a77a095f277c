/*
 * Reads the stored user id and username from the private "SETTINGInfos" preferences file, which is
 * loaded once into a static field that later calls reuse.
 */
package com.callalio.kg.toollibrary.util2;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSettings {

    public static SharedPreferences preferences;

    private static SharedPreferences getPreferences(Context context) {
        // Only the first call's context is used; every later call returns the cached instance,
        // whatever context it passes.
        if (null == preferences) {
            preferences = context.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * 获取用户id
     * @param context 上下文
     * @return userId
     */
    public static String getUserId(Context context) {
        // Null when no UserID entry is stored, while getUsername falls back to an empty string.
        return getPreferences(context)
                .getString("UserID", null);
    }

    public static String getUsername(Context context) {
        return getPreferences(context)
                .getString("Username", "");

    }
}

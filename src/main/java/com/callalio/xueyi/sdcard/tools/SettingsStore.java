/*
 * Stores simple settings in the application's private "SETTINGInfos" preferences, opened lazily
 * once and shared by all methods. Writes use commit, so they finish synchronously, and the
 * numbered getters delegate to the plain ones.
 */
package com.callalio.xueyi.sdcard.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.callalio.xueyi.sdcard.constant.XyApplication;

public class SettingsStore {
	static private SharedPreferences prefs;

	/**
	 * synchronized makes the first lookup and assignment happen once across threads.
	 */
	private static synchronized SharedPreferences getPrefs() {
		if (prefs != null) {
			return prefs;
		}

		prefs = XyApplication.getAppContext().getSharedPreferences(
                "SETTINGInfos", Context.MODE_PRIVATE);
		return prefs;
	}

	public static void saveString(String spKey, String spValue) {
		getPrefs().edit().putString(spKey, spValue).commit();
	}

	public static String getString(String spKey) {
		// Missing keys read as "" here and as -1 in getInt, so a stored -1 cannot be told from an
		// absent key.
		return getPrefs().getString(spKey, "");
	}

	public static String getString2(String spKey) {
		return getString(spKey);
	}

	public static void saveInt(String spKey, int spValue) {
		getPrefs().edit().putInt(spKey, spValue).commit();
	}

	public static int getInt(String spKey) {
		return getPrefs().getInt(spKey, -1);
	}

	public static int getInt2(String spKey) {
		return getInt(spKey);
	}

	/**
	 * spValue is unboxed for putBoolean, so a null value throws NullPointerException.
	 */
	public static void saveBoolean(String spKey, Boolean spValue) {
		getPrefs().edit().putBoolean(spKey, spValue).commit();
	}

	public static boolean getBoolean(String spKey, boolean defaultValue) {
		return getPrefs().getBoolean(spKey, defaultValue);
	}

	public static boolean getBoolean2(String spKey, boolean defaultValue) {
		return getBoolean(spKey, defaultValue);
	}

}

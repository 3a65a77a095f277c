/*
 * Parses jsonStr and returns each key's string value at that key's index. Invalid JSON or missing
 * keys leave null entries instead of throwing.
 */
package com.callalio.xueyi.sdcard.tools;

import org.json.JSONObject;

public class JsonStringExtractor {
	public static String[] getJsonStrings(String[] keys, String jsonStr) {
		String[] strings = new String[keys.length];
		JSONObject json = null;
		try {
			json = new JSONObject(jsonStr);
		} catch (Exception e) {
			e.toString();
		}
		if (null != json) {
			for (int i = 0; i < keys.length; i++) {
				try {
					strings[i] = json.getString(keys[i]);
				} catch (Exception e) {

				}

			}
		}
		return strings;
	}
}

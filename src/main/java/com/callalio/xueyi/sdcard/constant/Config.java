/*
 * Holds the server host used to build URLs, plus a debug switch.
 */
package com.callalio.xueyi.sdcard.constant;

/**
 * Config
 */
public final class Config {
	static String host = "qa-server.example";

	/**
	 * Debug模式<br>
	 */
	public static boolean debugMode = false;
}

/*
 * Holds static settings: a private host string and a public debug flag that is off by default.
 */
package com.callalio.kg.toollibrary.config;

public final class AppConfig {
	
	private static String serverHost = "qa.example";

	public static boolean debugMode = false;
}

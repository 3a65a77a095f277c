/*
 * Static logging entry points, one per level with a tag and a message, plus logPrint with a
 * message only, beside public version and app name strings.
 */
package com.callalio.kg.toollibrary.log;

public class Logger {


    public static String version = "Test_TF_V3.3.3";
    public static String appName = "app_xueyi 1.0.0";

    public static void logInfo(String tag, String msg) {
    }

    public static void logWarn(String tag, String msg) {
    }

    public static void logDebug(String tag, String msg) {
    }

    public static void logVerbose(String tag, String msg) {
    }
    public static void logError(String tag, String msg) {
    }
    public static void logPrint(String msg) {
    }
}

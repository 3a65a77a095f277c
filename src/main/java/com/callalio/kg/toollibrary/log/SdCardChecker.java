/*
 * Reports whether primary external storage is mounted read-write, logging the raw state first; a
 * read-only mount returns false.
 */
package com.callalio.kg.toollibrary.log;

import android.os.Environment;

/**
 * 检查sdcard是否挂载
 */
public class SdCardChecker {
    public static boolean isSdCardMounted() {
        Logger.logDebug("是否有sdcard", Environment.getExternalStorageState());
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


}

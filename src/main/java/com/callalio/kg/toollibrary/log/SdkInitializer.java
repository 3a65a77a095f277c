/*
 * Creates each folder that PathConfig lists, one after another, through one instance built when
 * the class loads; a folder that cannot be made is logged as a warning and the rest are still
 * tried.
 */
package com.callalio.kg.toollibrary.log;

import android.content.Context;

import com.callalio.kg.toollibrary.config.PathConfig;

import java.io.File;

/**
 * Prepares the library's storage at application start: the app's folders under the writable
 * storage root that PathConfig names.
 */
public class SdkInitializer {
    private static final SdkInitializer INSTANCE = new SdkInitializer();

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        String[] dirs = {PathConfig.apkDir, PathConfig.videoDir, PathConfig.downloadDir, PathConfig.logDir,
                PathConfig.quesImageDir, PathConfig.videoPathDir};
        for (String dir : dirs) {
            // mkdirs() also returns false when the folder already exists, so the isDirectory()
            // check keeps an existing folder from being reported.
            if (!new File(dir).mkdirs() && !new File(dir).isDirectory()) {
                Logger.logWarn("SdkInitializer", "cannot create " + dir);
            }
        }
    }
}

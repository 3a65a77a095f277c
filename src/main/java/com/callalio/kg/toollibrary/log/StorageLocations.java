/*
 * Builds a new HashMap on every call, so callers may change it; the "externalSdCard" entry is
 * absent when the variable is unset or names nothing readable.
 */
package com.callalio.kg.toollibrary.log;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The storage roots the device offers: "sdCard" for the primary external storage and
 * "externalSdCard" for a removable card, when SECONDARY_STORAGE names one that exists.
 */
public class StorageLocations {

    public static Map<String, File> getAll() {
        Map<String, File> locations = new HashMap<String, File>();
        locations.put("sdCard", Environment.getExternalStorageDirectory());
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (secondary != null) {
            // The variable may hold several colon-separated paths, and the first readable
            // directory wins, so "/a:/b" with both readable gives "/a".
            for (String path : secondary.split(":")) {
                File dir = new File(path);
                if (dir.isDirectory() && dir.canRead()) {
                    locations.put("externalSdCard", dir);
                    break;
                }
            }
        }
        return locations;
    }
}

/*
 * Wraps File.delete for album files and returns false at once for a null path.
 */
package com.renvoria;

import android.content.Context;

import java.io.File;

/**
 * File helpers for the album screens.
 */
public class FileOperateUtil {

    /** Deletes the file at path; false when there is none or it cannot be removed. */
    public static boolean deleteThumbFile(String path, Context context) {
        return path != null && new File(path).delete();
    }
}

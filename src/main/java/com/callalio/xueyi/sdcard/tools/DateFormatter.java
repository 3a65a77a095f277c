/*
 * Formats the current time with a caller-supplied SimpleDateFormat pattern, creating a new
 * formatter per call in the default locale.
 */
package com.callalio.xueyi.sdcard.tools;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

    @SuppressLint("SimpleDateFormat")
    public static String formatNow(final String pattern) {
        final SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(System.currentTimeMillis()));
    }
}

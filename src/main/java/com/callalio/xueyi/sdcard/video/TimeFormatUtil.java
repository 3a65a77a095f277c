/*
 * Formats millisecond durations as minute and second text.
 */
package com.callalio.xueyi.sdcard.video;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatUtil
{
    /**
     * 格式化为分：秒。如04:25
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatMinutesSeconds(long millis)
    {
        // Minutes are not wrapped at 60: 265000 gives 04:25, and 3900000 gives 65:00.
        return String.format("%02d:%02d", millis / 60000, (millis / 1000) % 60);
    }

    /**
     * 格式化为分钟。如04，45分钟就是45
     */
    @SuppressLint("SimpleDateFormat") public static String formatMinutes(long millis){
        // Formats through a Date, so only the minute-of-hour field is shown.
        return new SimpleDateFormat("mm").format(new Date(millis));
    }
}

/*
 * Reads the default display width in pixels through an Activity's window manager; a non-Activity
 * context fails the cast.
 */
package com.callalio.xueyi.sdcard.tools;

import android.app.Activity;
import android.content.Context;

public class WindowUtil {

    public static int getDisplayWidth(Context context) {
        int width = ((Activity) context).getWindowManager().getDefaultDisplay()
                .getWidth();
        return width;
    }

}

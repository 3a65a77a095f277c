/*
 * Caches the default display's pixel width, height and density in static fields on the first
 * initDisplayMetrics call. The getters only read those fields, so they return -1 until
 * initDisplayMetrics has run.
 */
package com.callalio.xueyi.sdcard.tools;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class ScreenUtil {

    private static float logicalDensity = -1.0f;
    private static float density = -1.0f;
    private static int screenWidth = -1;
    private static int screenHeight = -1;
    private static int cachedValue = -1;

    public static void initDisplayMetrics(Context context) {
        // A screenWidth of -1 marks the cache as empty, so later calls skip the system query even
        // with a different context.
        if (screenWidth == -1) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay();
            d.getMetrics(metrics);
            screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
            density = metrics.density;
            logicalDensity = metrics.density;
        }
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

}

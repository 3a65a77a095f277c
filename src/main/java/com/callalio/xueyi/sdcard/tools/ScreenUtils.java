/*
 * Gives the display density, the screen size and dp or sp conversions. The width and height
 * methods store the application context's DisplayMetrics in a static field on their first call and
 * reuse that object afterwards.
 */
package com.callalio.xueyi.sdcard.tools;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    private static DisplayMetrics displayMetrics;

    public static float getDensity(Context context) {
        // A null context gives 0 rather than throwing.
        return context != null ? context.getResources().getDisplayMetrics().density : 0;
    }

    public static int getScreenWidth(Context context) {
        if (context != null) {
            if (displayMetrics == null)
                displayMetrics = context.getApplicationContext().getResources()
                        .getDisplayMetrics();
            return displayMetrics.widthPixels;
        }
        return 0;
    }

    public static int getScreenHeight(Context context) {
        if (context != null) {
            if (displayMetrics == null)
                displayMetrics = context.getApplicationContext().getResources()
                        .getDisplayMetrics();
            return displayMetrics.heightPixels;
        }
        return 0;
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 3dp at density
        // 1.5 gives 4.5 + 0.5, which is 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int spToPx(Context context, float spValue) {
        // Uses density, not the font scale, so the result equals dpToPx for the same value.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (spValue * scale + 0.5f);
    }
}

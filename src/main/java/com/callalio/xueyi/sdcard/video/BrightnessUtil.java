/*
 * Writes the system screen-brightness setting, applies the same level to an activity's window, and
 * reads that setting back.
 */
package com.callalio.xueyi.sdcard.video;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

public class BrightnessUtil
{
    /**
     * 设置屏幕亮度
     * @param activity 当前Activity
     * @param brightness 设置亮度值，0~255
     */
    public static void setBrightness(Activity activity, int brightness)
    {
        try
        {
            Settings.System.putInt(activity.getContentResolver(), "screen_brightness", brightness);
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            // Levels of zero or below become 1 before scaling to the window's 0–1 range, so 128
            // gives about 0.502 and 0 gives about 0.004.
            float screenBrightness = brightness <= 0 ? 1 : brightness;
            layoutParams.screenBrightness = screenBrightness / 255f;
            activity.getWindow().setAttributes(layoutParams);
        }
        catch (Exception e)
        {
            Toast.makeText(activity, "无法改变亮度", Toast.LENGTH_SHORT).show();
        }
    }


    public static int getBrightness(Activity activity)
    {
        // Yields -1 when the setting cannot be found.
        int brightness = Settings.System.getInt(activity.getContentResolver(), "screen_brightness", -1);

        return brightness;
    }
}

/*
 * Sets `showImage`'s height to width × 162 / 720 so the image keeps a 720:162 shape; for example,
 * a width of 1080 gives 243. If the width is still 0 because layout has not happened yet, it calls
 * `scheduleInit` instead of setting a zero height.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.widget.LinearLayout;

class HeightAdjustTask implements Runnable {
    final MainFragment mainFragment;

    HeightAdjustTask(MainFragment mainfragment) {
        mainFragment = mainfragment;
    }

    public void run() {
        int height = (mainFragment.showImage.getWidth() * 162) / 720;

        if (height == 0) {
            mainFragment.scheduleInit();
            return;
        }
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) mainFragment.showImage
                .getLayoutParams();
        imageParams.height = height;
        mainFragment.showImage.setLayoutParams(imageParams);
    }
}

/*
 * Once Image2BigAty's window is laid out, reads the top inset of the visible display frame. It
 * then gives dragImageView the usable size: screen height minus that inset, and the full screen
 * width.
 */
package com.callalio.xueyi.sdcard.activity;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class Image2BigLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Image2BigAty activity;

    Image2BigLayoutListener(Image2BigAty activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Runs on every layout pass but measures only once, with spareInt == 0 meaning not yet
        // measured. If rect.top is 0, the measurement repeats on each pass.
        if (activity.spareInt == 0) {
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

            activity.spareInt = rect.top;

            // For example, screenHeight 1920 with rect.top 72 gives dragImageView a height of
            // 1848.
            activity.dragImageView.setScreen_H(activity.screenHeight
                    - activity.spareInt);
            activity.dragImageView.setScreen_W(activity.screenWidth);
        }
    }

}

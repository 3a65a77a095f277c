/*
 * Gets the new width and height, then the old ones, after a size change.
 */
package com.callalio.xueyi.sdcard.customize;

/**
 * Told when a layout's size changes, as when the soft keyboard opens or closes.
 */
public interface OnLayoutChangedListener {
    void onLayoutChanged(int w, int h, int oldw, int oldh);
}

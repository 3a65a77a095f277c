/*
 * Receives the index of the tapped column; ClickPointTask calls it from its own thread.
 */
package com.callalio.xueyi.sdcard.customize;

/**
 * Told which column of a score chart was tapped.
 */
public interface OnClickPointListener {
    void onClick(int position);
}

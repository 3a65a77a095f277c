/*
 * Callback with no arguments for a single tap on a pager, as opposed to a swipe.
 */
package com.callalio.xueyi.sdcard.customize;

/**
 * Told when a pager is tapped once, without a swipe.
 */
public interface ModuleClickListener {
    void onSingleTouch();
}

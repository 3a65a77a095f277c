/*
 * Single-method callback that reports whether a background operation succeeded, along with a text
 * result.
 */
package com.callalio.xueyi.sdcard.topicanswer;

public interface ResultCallback {
    void onResult(boolean isSuccess, String result);
}

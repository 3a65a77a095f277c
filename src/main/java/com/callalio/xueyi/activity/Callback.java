/*
 * Callback interface with a single no-argument, no-result method, onDone, for completion notices.
 */
package com.callalio.xueyi.activity;

public interface Callback {
    void onDone();
}

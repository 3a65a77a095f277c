/*
 * Consumes every long click without acting, so the event goes no further.
 */
package com.callalio.xueyi.sdcard.tools;

import android.view.View;

final class NoOpLongClickListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}

/*
 * Click listener that closes its ShiPinListFoldAty by calling finish, so the tapped view leaves
 * the screen.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class ShiPinListFoldBackListener implements View.OnClickListener{

    final ShiPinListFoldAty activity;

    ShiPinListFoldBackListener(ShiPinListFoldAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

/*
 * No-op click listener set on the advise button when the paper query finds no results.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final PaperMessageHandler handler;

    EmptyClickListener(PaperMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
    }
}

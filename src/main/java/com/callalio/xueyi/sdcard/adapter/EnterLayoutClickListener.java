/*
 * Forwards a click on a whole list row to that row's enter_layout child by calling performClick,
 * so both react the same way.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.view.View;

import com.callalio.xueyi.sdcard.online.R;

final class EnterLayoutClickListener implements View.OnClickListener {
    final PaperListAdapter adapter;

    EnterLayoutClickListener(final PaperListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(final View v) {
        View view = v.findViewById(R.id.enter_layout);
        view.performClick();
    }
}

/*
 * Bound to the button of a row whose paper is already stored locally; a click opens it through
 * openPaper with the position and id captured at bind time.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.view.View;

final class ExamClickListener implements View.OnClickListener {
    final PaperListAdapter adapter;
    final int position;
    final String id;

    ExamClickListener(final PaperListAdapter adapter, final int position, final String id) {
        this.adapter = adapter;
        this.position = position;
        this.id = id;
    }

    @Override
    public void onClick(final View v) {
        adapter.openPaper(position, id);
    }
}

/*
 * Retry button handler: restarts the subject load, which does nothing while one is running, and
 * shows the footer spinner again.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final SpecialSubjectFragment fragment;

    RetryClickListener2(SpecialSubjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadSubjects();
        fragment.showFooterLoading();
    }
}

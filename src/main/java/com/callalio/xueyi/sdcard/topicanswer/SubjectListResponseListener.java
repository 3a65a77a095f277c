/*
 * a hands the response string and the fragment's bankId to a new PaperListParseThread, keeping
 * JSON parsing and database writes off the calling thread.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import com.a.a.y;

class SubjectListResponseListener implements y<String> {
    final SpecialSubjectFragment fragment;

    SubjectListResponseListener(SpecialSubjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(String response) {
        new PaperListParseThread(fragment, response, fragment.bankId).start();
    }
}

/*
 * a logs the error it receives, posts code 4 (MESSAGE_NO_DATA) so the fragment falls back to its
 * local database, and clears the loading flag.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import com.a.a.ad;
import com.a.a.x;
import com.callalio.kg.toollibrary.log.Logger;

class SubjectListErrorListener implements x {
    final SpecialSubjectFragment fragment;

    SubjectListErrorListener(SpecialSubjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(ad volleyError) {
        Logger.logError("SpecialSubjectFragment", volleyError.toString());
        fragment.sendUiMessage(4, null, 0, 0, null);
        fragment.loading = false;
    }
}

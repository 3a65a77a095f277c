/*
 * Click handler that finishes the knowledge list activity it was built with.
 */
package com.callalio.xueyi.activity;

import android.view.View;

class KnowledgeListFinishListener implements View.OnClickListener {
    private final KnowledgeListAty activity;

    KnowledgeListFinishListener(KnowledgeListAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Click listener that closes the owning topic-error activity by finishing it whenever the view is
 * tapped.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final TopicErrorAddAty activity;
    CloseClickListener(TopicErrorAddAty aty){
        activity=aty;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Click handler that finishes MoNiListFtagmentAty from whichever view it is attached to.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class MoNiFinishListener implements View.OnClickListener {

    private final MoNiListFtagmentAty activity;

    MoNiFinishListener(MoNiListFtagmentAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }

}

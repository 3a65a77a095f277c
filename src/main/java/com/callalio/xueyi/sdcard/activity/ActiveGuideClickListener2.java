/*
 * Click listener that asks the owning guide activity to hide its running indicator whenever the
 * view is tapped.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

class ActiveGuideClickListener2 implements View.OnClickListener {
    final ActiveGuideAty activity;
    ActiveGuideClickListener2(ActiveGuideAty aty){
        activity=aty;
    }
    @Override
    public void onClick(View v) {
        activity.hideRunningIndicator();
    }
}

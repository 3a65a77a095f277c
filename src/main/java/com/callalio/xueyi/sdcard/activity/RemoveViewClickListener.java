/*
 * Removes the extra province picker if one is shown, otherwise closes the My Papers screen.
 */
package com.callalio.xueyi.sdcard.activity;

import android.view.View;

/**
 * 我的试卷中移除省份的监听
 *
 */
class RemoveViewClickListener implements View.OnClickListener {
    final DownloadPaperFragAty activity;

    RemoveViewClickListener(DownloadPaperFragAty downloadpaperaty) {
        this.activity = downloadpaperaty;
    }

    @Override
    public void onClick(View view) {
        // When the layout has more children than the recorded baseline, only the last picker is
        // removed. At the baseline or below it, the click finishes the activity instead.
        if (this.activity.maxProvinceViews < this.activity.provinceLayout.getChildCount()) {
            this.activity.provinceLayout.removeViewAt(this.activity.provinceLayout.getChildCount() - 1);
            return;
        }else {
            this.activity.finish();
        }
    }
}

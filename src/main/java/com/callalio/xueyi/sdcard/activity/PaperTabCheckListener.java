/*
 * Moves the My Papers pager when a radio button in the tab group is checked.
 */
package com.callalio.xueyi.sdcard.activity;

import android.widget.RadioGroup;

import com.callalio.xueyi.sdcard.online.R;

/**
 * 我的试卷中首页切换的监听事件
 */
class PaperTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final DownloadPaperFragAty activity;

    PaperTabCheckListener(DownloadPaperFragAty downloadpaperaty) {
        this.activity = downloadpaperaty;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Each button maps to a fixed page: topics go to 0, past exams to 1 and mock papers to 2.
        // These must match the order in PaperPagerAdapter. Unknown ids are ignored.
        switch (checkedId) {
            // 专题
            case R.id.downPaper_frag_radioButton_zhuanti:
                this.activity.viewPager.setCurrentItem(0);
                break;

            // 真题
            case R.id.downPaper_frag_radioButton_zhenti:
                this.activity.viewPager.setCurrentItem(1);
                break;

            // 模拟
            case R.id.downPaper_frag_radioButton_moni:
                this.activity.viewPager.setCurrentItem(2);
                break;

            default:
                break;
        }
    }
}

/*
 * Keeps the detail screen's tabs in step with swipes. When a page is selected, it moves the pager
 * there, has the activity highlight the matching tab through selectTab, and logs a page-change
 * control event.
 */
package com.callalio.xueyi.sdcard.activity;

import android.support.v4.view.ViewPager;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class FreeInfoPageChangeListener implements ViewPager.OnPageChangeListener {
    final TopicAnswerFreeInfoFragmentAty activity;

    FreeInfoPageChangeListener(TopicAnswerFreeInfoFragmentAty activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int pos, float v, int i1) {

    }

    @Override
    public void onPageSelected(int pos) { //切换页签时候选择的是哪个page触发
        activity.pager.setCurrentItem(pos);
        // Together with AnswerInfoCheckedListener, a tap moves the pager and a swipe moves the tab
        // highlight, so the two stay aligned in either direction.
        activity.selectTab(pos);
        // 页签的滑动触发上传
        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity), SettingsStore.getUsername(activity), this.getClass().getName(), activity.getString(R.string.VIEWPAGER_ONPAGER_CHANGE_EVENT_ID), "viewPager的OnPageChange");
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}

/*
 * Keeps the list screen's tabs in step with swipes: on page selection it moves the pager to that
 * page, calls selectTab with the same index and logs a page-change control event. The scroll and
 * state callbacks are left empty.
 */
package com.callalio.xueyi.sdcard.activity;

import android.support.v4.view.ViewPager;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

class FreeListPageChangeListener implements ViewPager.OnPageChangeListener {
    final TopicAnswerFreeListFragAty activity;

    FreeListPageChangeListener(TopicAnswerFreeListFragAty activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        activity.pager.setCurrentItem(i);
        // Paired with FreeListCheckedChangeListener, taps move the pager and swipes move the tab
        // highlight.
        activity.selectTab(i);
        // 页签的滑动触发上传
        SyncManager.uploadControlEvent(activity, SettingsStore.getUserId(activity), SettingsStore.getUsername(activity), this.getClass().getName(), activity.getString(R.string.ANSWER_LIST_FRAG_PAGER_EVENT_ID), "ViewPager的OnPageChange");
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}

/*
 * Retry button listener for SpecialSubjectFragment2: each click uploads a "btnHIReLoad" control
 * event tagged with the host context's class name, then calls loadData and showLoadingFooter in
 * that order.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;

//重试点击
class RetryClickListener4 implements View.OnClickListener {
    final SpecialSubjectFragment2 fragment;

    RetryClickListener4(SpecialSubjectFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SyncManager.uploadControlEvent(fragment.getContext(), SettingsStore.getUserId(fragment.getContext()), SettingsStore.getUsername(fragment.getContext()), fragment.getContext().getClass().getName(), "btnHIReLoad", "点击重试按钮");
        fragment.loadData();
        fragment.showLoadingFooter();
    }
}

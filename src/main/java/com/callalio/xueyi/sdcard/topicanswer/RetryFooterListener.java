/*
 * Retry handler for the footer button: hides the footer, warns with a toast when offline,
 * re-enables paging and starts another query through loadPapers. It then reports the click to
 * SyncManager with the user id and name from SettingsStore.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.view.View;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

/**
 * 加载失败，点击按钮重试
 */
class RetryFooterListener implements View.OnClickListener {

    final PaperListFragment3 owner;

    RetryFooterListener(PaperListFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (PaperListFragment3.listView.getFooterViewsCount() > 0 && owner.footerView != null)
            owner.footerView.setVisibility(View.GONE);
        if (!NetworkUtils.isNetworkAvailable(owner.activity)) {// 如果当前网络状况不好
            Toast.makeText(owner.activity, "网络错误，请检查网络是否连接", Toast.LENGTH_SHORT).show();
        } else {
            owner.networkOk = true;
        }
        // canLoadMore is restored even when offline; the new query then finds no network and posts
        // the error footer again.
        owner.canLoadMore = true;
        owner.loadPapers();
        SyncManager.uploadControlEvent(owner.getContext(), SettingsStore
                        .getUserId(owner.getContext()),
                SettingsStore.getUsername(owner.getContext()), owner.getContext().getClass().getName(), "", "底部重试按钮");
    }
}

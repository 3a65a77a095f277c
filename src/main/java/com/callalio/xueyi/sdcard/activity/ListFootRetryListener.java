/*
 * Retries the video list from its footer. With no network it only warns and blocks further scroll
 * loading. Otherwise it hides the footer, reopens paging by resetting hasMore and canLoad, reloads
 * the first page and reports the tap as an analytics event. It writes the same activity flags that
 * LoadMoreScrollListener reads.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

/**
 * 列表重试监听
 */
class ListFootRetryListener implements View.OnClickListener {
    final ShiPinListAty activity;
    final Context context;

    ListFootRetryListener(ShiPinListAty activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(activity, "网络错误，请检查网络是否连接", Toast.LENGTH_SHORT);
            // Clearing canLoad stops LoadMoreScrollListener from calling reloadPage until a later
            // successful retry sets it again.
            activity.canLoad = false;
        } else {
            // The footer is hidden only when it is actually attached.
            if (activity.listView.getFooterViewsCount() > 0 && activity.footerView != null) {
                activity.footerView.setVisibility(View.GONE);
            }

            activity.hasMore = true;
            activity.canLoad = true;
            activity.loadFirstPage();

            SyncManager.uploadControlEvent(activity,
                    SettingsStore.getUserId(activity),
                    SettingsStore.getUsername(activity),
                    this.getClass().getName(),
                    activity.getString(R.string.LIST_FOOT_RETRY_EVENT_ID),
                    "listFoot重试按钮");
        }
    }
}

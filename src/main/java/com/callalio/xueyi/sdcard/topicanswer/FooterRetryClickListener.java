/*
 * Handles the footer retry button. It hides the footer, shows a toast when offline, asks
 * ExamListFragment for the same page again and reports a control event.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.view.View;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

/**
 * 刷新按钮点击监听
 */
class FooterRetryClickListener implements android.view.View.OnClickListener {

    final ExamListFragment fragment;
	
    FooterRetryClickListener(ExamListFragment examlistfragment) {
        fragment = examlistfragment;
    }

    @Override
    public void onClick(View arg0) {
        if(ExamListFragment.resultList.getFooterViewsCount()>0&&fragment.footerView!=null)
        {
            fragment.footerView.setVisibility(View.GONE);
        }
        if (!NetworkUtils.isNetworkAvailable(fragment.activity)) {
            Toast.makeText(fragment.activity, "网络错误，请检查网络是否连接", Toast.LENGTH_SHORT).show();
        } else {
            fragment.networkOk = true;
        }
       // The fetch runs even without a connection; the worker then sends index 2 and the error
       // footer returns. fetchPapers ignores the tap while a fetch is still running.
       fragment.hasResult = true;
       fragment.fetchPapers();
        SyncManager.uploadControlEvent(fragment.activity, SettingsStore.getUserId(fragment.activity),
                SettingsStore.getUserName(fragment.activity),
                getClass().getName(), fragment.getString(R.string.LIST_FOOT_BUTTON_EVENT_ID), "底部布局重试按钮");
    }
}

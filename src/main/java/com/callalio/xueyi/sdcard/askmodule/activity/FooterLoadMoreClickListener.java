/*
 * Handles a tap on the list footer's load-more button. It hides the footer if one is attached and
 * sets firstLoad only when the network is connected; otherwise it shows an error toast. In both
 * cases it marks footerVisible, calls startLoadAnswers and logs a footer event.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.sdcard.online.R;

/**
 * 点击加载更多按钮
 */
class FooterLoadMoreClickListener implements OnClickListener {
	
	final QuestionDetailActivity activity;
	
	FooterLoadMoreClickListener(QuestionDetailActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		if (activity.answerList.getFooterViewsCount() > 0 && activity.footerView != null) {
			activity.footerView.setVisibility(View.GONE);
		}
		if (!NetworkUtils.isNetworkConnected(activity)) {
			Toast.makeText(activity, "网络错误，请检查网络是否连接", Toast.LENGTH_SHORT).show();
		} else {
			activity.firstLoad = true;
		}
		activity.footerVisible = true;
		// Loading starts even when offline; in that case firstLoad is simply left unchanged.
		activity.startLoadAnswers();
		SyncManager.uploadControlEvent(activity, 
				SettingsStore.getUserId(activity),
				SettingsStore.getUsername(activity),
				getClass().getName(), 
				activity.getString(R.string.BTN_LIST_FOOT_EVENT_ID), 
				"");
	}
}

/*
 * Retries paging when the list footer is tapped: it hides the footer, warns by toast when no
 * network is present, marks that more pages exist and asks the fragment for the next page, then
 * uploads a click event.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.view.View;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;

class FooterClickListener implements View.OnClickListener {
    final TopicAnswerListFragment owner;

	FooterClickListener(TopicAnswerListFragment listFragment) {
		owner = listFragment;
	}

	public void onClick(View view) {
		if ((owner.listView.getFooterViewsCount() > 0) && (owner.footerView != null))
			owner.footerView.setVisibility(View.GONE);
		if (!NetworkUtils.isNetworkAvailable(TopicAnswerListFragment.appContext)) {
			Toast.makeText(TopicAnswerListFragment.appContext, "网络错误，请检查网络是否连接",
					Toast.LENGTH_SHORT).show();
		} else {
			// Only auto-loading depends on the network check; hasNextPage and loadNextPage below
			// run either way.
			owner.autoLoadEnabled = true;
		}
		owner.hasNextPage = true;
		owner.loadNextPage();
		SyncManager.uploadControlEvent(TopicAnswerListFragment.appContext,
				SettingsStore.getUserId(TopicAnswerListFragment.appContext),
				SettingsStore.getUsername(TopicAnswerListFragment.appContext),
				getClass().getName(),
				owner.getString(R.string.I_BTN_LISTFOOT_EVENT_ID), "滑动到底部");
	}
}

/*
 * Opens MyAdviceInfoAty for the tapped entry of the activity's repliedAdvices list and passes its
 * subject id as the "id" extra. It then reports a list-item click to SyncManager with the user id
 * and name from SettingsStore, this class name and the event id string resource. Nothing happens
 * while the list is empty.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.bean.SubjectBean;
import com.callalio.xueyi.sdcard.online.R;

class AdviceListItemClickListener2 implements AdapterView.OnItemClickListener {
	final MyAdviceListAty activity;

	AdviceListItemClickListener2(MyAdviceListAty activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		if (activity.repliedAdvices.size() > 0) {
			Intent intent = new Intent();
			intent.setClass(activity, MyAdviceInfoAty.class);
			// The position from the list view is used directly as an index into repliedAdvices, so
			// the list must be in the same order as the rows of the attached view.
			intent.putExtra("id", activity.repliedAdvices.get(position).getSubjectId());
			activity.startActivity(intent);
			SyncManager.uploadControlEvent(activity,
					SettingsStore.getUserId(activity), SettingsStore
							.getUsername(activity),
					getClass().getName(), activity.getString(R.string.LIST_ITEM_EVENT_ID),
					"列表子项被点击进行跳转");
		}
	}
}

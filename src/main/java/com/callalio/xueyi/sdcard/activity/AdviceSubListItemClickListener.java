/*
 * Opens MyAdviceInfoAty for the tapped entry of the activity's replyingAdvices list, passing its
 * subject id as the "id" extra. No analytics event is sent, and an empty list makes the tap do
 * nothing.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.callalio.xueyi.sdcard.bean.SubjectBean;

class AdviceSubListItemClickListener implements AdapterView.OnItemClickListener {
	final MyAdviceListAty activity;

	AdviceSubListItemClickListener(MyAdviceListAty activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		if (activity.replyingAdvices.size() > 0) {
			Intent intent = new Intent();
			intent.setClass(activity, MyAdviceInfoAty.class);
			// The position indexes replyingAdvices directly, so that list must match the row order
			// of the view this listener is attached to.
			intent.putExtra("id", activity.replyingAdvices.get(position).getSubjectId());
			activity.startActivity(intent);
		}
	}
}

/*
 * Handles a tap on a downloaded paper's icon. After a one-second debounce it opens
 * PaperDetailFragmentAty with the paper's id, title, row position, list type and the ExerciseBean
 * itself, then reports an analytics event through SyncManager. The debounce uses the static
 * lastClickTime kept on UnifiedExamListAdapter, so it spans every row.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.content.Intent;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.activity.PaperDetailFragmentAty;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.online.R;

import java.io.Serializable;

class PaperItemClickListener implements View.OnClickListener {

	final UnifiedExamListAdapter adapter;
	final int position;

	PaperItemClickListener(UnifiedExamListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		long currentTime = System.currentTimeMillis();
		// The very first tap passes, and a later tap passes only if it comes more than 1000 ms
		// after the last one. An ignored tap still moves the timestamp, so after the first tap,
		// taps every 0.5 s are all ignored.
		if (UnifiedExamListAdapter.lastClickTime == 0L) {
			UnifiedExamListAdapter.lastClickTime = currentTime;
		} else if (currentTime - UnifiedExamListAdapter.lastClickTime > 1000L) {
		} else {
			UnifiedExamListAdapter.lastClickTime = currentTime;
			return;
		}

		UnifiedExamListAdapter.lastClickTime = currentTime;
		String paperId = adapter.paperList.get(position).getQuestion();
		Intent aty = new Intent(adapter.context, PaperDetailFragmentAty.class);
		aty.putExtra("paperID", paperId);
		aty.putExtra("position", position);
		aty.putExtra("where", adapter.listType);
		String paperTitle = (adapter.paperList.get(position))
				.getDifficulty();
		aty.putExtra("paperTitle", paperTitle);
		ExerciseBean bean =  adapter.paperList.get(position);
		// The bean is passed as Serializable, so ExerciseBean must implement it or this cast
		// throws at runtime.
		aty.putExtra("paperObject",(Serializable)bean);
		aty.putExtra("isPaper", "true");
		adapter.context.startActivity(aty);

		// 事件埋点
		SyncManager.uploadControlEvent(adapter.context, SettingsStore.getUserId(adapter.context), 
				SettingsStore.getUsername(adapter.context), this.getClass().getName(), adapter.context
				.getString(R.string.PAPER_TRAINING_EVENT_ID), "练习 草稿纸");
	}
}

/*
 * Pull-to-refresh listener for the record list in which only the pull-up gesture acts. A pull up
 * loads more records on a background thread unless a load is already running.
 */
package com.callalio.xueyi.activity;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.callalio.xueyi.app.ExamModule;

class RecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final ExerciseRecordAty activity;

	RecordRefreshListener(ExerciseRecordAty activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// While loadingFlag is set, a toast warns the user. A delayed task then posts message 0
		// after 500 ms, which also completes the refresh.
		if (!activity.loadingFlag) {
			new LoadMoreRecordsThread(activity).start();
		} else {
			Toast.makeText(ExamModule.getApplication(), "正在刷新数据中,请勿频繁操作", Toast.LENGTH_SHORT).show();
			new Thread(new DelayedNoMoreDataTask(this)).start();
		}
	}
}

/*
 * UI-thread dispatcher for the exercise record page. Background threads in this package post
 * message codes through sendUiMessage, and handleMessage turns each code into adapter, list,
 * dialog or toast updates on the activity. The activity is held weakly, so messages that arrive
 * after it has been collected are ignored. Several cases chain further work by starting
 * LoadRecordListThread, LoadHistogramTask or loadPage. The sync and date-loading flows therefore
 * step through this class between each background stage.
 */
package com.callalio.xueyi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.xueyi.beans.SubjectRecordBean;
import com.callalio.xueyi.customview.HistogramView;
import com.callalio.xueyi.ColorResources;
import com.callalio.xueyi.IdResources;
import com.callalio.xueyi.XueyiLayoutIds;
import com.callalio.xueyi.parse.MessageUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 练习记录页面的UI线程Handler
 *
 */
class ExerciseRecordHandler extends Handler {
	/**
	 * Weak so that a queued message does not keep a closed activity in memory.
	 */
	private WeakReference<ExerciseRecordAty> activityRef;

	public ExerciseRecordHandler(ExerciseRecordAty activity) {
		activityRef = new WeakReference<>(activity);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ExerciseRecordAty activity = activityRef.get();
		if (activity != null) {
			switch (msg.what) {
			// 加载数据成功
			case 1:
				// Replaces the list with the batch from LoadMoreRecordsThread; the success toast
				// is skipped while the page is paused or queryType is 2.
				activity.recordAdapter
						.replaceRecords((List<SubjectRecordBean>) msg.obj);
				if (activity.isResumed && activity.queryType != 2) {
					Toast.makeText(activity, "加载数据成功", Toast.LENGTH_SHORT).show();
				}
				activity.pullListView.onRefreshComplete();
				break;
			// 隐藏加载提示
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 11:
				activity.hideLoading();
				break;
			// 没有更多的数据
			case 2:
				activity.pullListView.onRefreshComplete();
				if (activity.isResumed) {
					Toast.makeText(activity, "没有更多的数据", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			// 记录加载完成
			case 12:
				// A null list leaves queryType unchanged. A non-null list is appended and sets
				// queryType to 2, which also silences the success toast in case 1.
				if (msg.obj != null) {
					activity.recordAdapter
							.appendRecords((List<SubjectRecordBean>) msg.obj);
					activity.queryType = 2;
				}
				activity.hideLoading();
				break;
			// 记录日期加载完成
			case 13:
				List<SubjectRecordBean> beans = (List<SubjectRecordBean>) msg.obj;
				// A null or empty date list reposts 1367 and returns early, so the date row keeps
				// its old views.
				if (beans == null || beans.size() == 0) {
					activity.sendUiMessage(1367, null);
					return;
				}
				activity.allRecords.addAll(beans);
				// Every date view is rebuilt from allRecords, which keeps each batch added so far,
				// so earlier dates are redrawn along with the new ones.
				int childCount = activity.dateContainer.getChildCount();
				activity.dateContainer.removeViews(0, childCount);
				for (SubjectRecordBean bean : activity.allRecords) {
					// displayLimit is static and only grows, tracking the largest record count
					// seen; counts 3, 7 and 5 leave it at 7.
					if (bean.getRecordCount() > ExerciseRecordAty.displayLimit) {
						ExerciseRecordAty.displayLimit = bean.getRecordCount();
					}
					View view = activity.inflater.inflate(
							XueyiLayoutIds.histogram_view, null);
					HistogramView histogramView = (HistogramView) view
							.findViewById(IdResources.histogramView);
					histogramView.setOnClickListener(activity);
					histogramView.setCount(bean.getRecordCount());
					// Only a histogram built while slot 0 is empty becomes the selected date. It
					// is colored light blue and its subject fills the header texts. Its records
					// are then loaded on a background thread that replies with message 12.
					if (activity.arrayHistogramViewDate[0] == null) {
						activity.arrayHistogramViewDate[0] = histogramView;
						histogramView.setColor(activity.getResources().getColor(ColorResources.lightBlue));
						activity.emptyView.setText(String
								.format("练习历史 | %s", bean.getSubjectName()));
						activity.subjectTextView.setText(String
								.format("%s-练习记录", bean.getSubjectName()));
						activity.quesCountTextView.setText(String.format("当前%s次 | 共计%s次", bean.getRecordCount() + "",
								((SubjectRecordBean) activity.arrayHistogramView[0].getTag()).getRecordCount() + ""));
						new Thread(new LoadHistogramTask(this, bean, activity)).start();
					}
					histogramView.setType(1);
					TextView textView = (TextView) view
							.findViewById(IdResources.tvContentInHistogramView);
					// The label drops the first five characters of the record time, so the time
					// string needs at least five characters.
					textView.setText(bean.getRecordTime().substring(5,
							bean.getRecordTime().length()));
					histogramView.setTag(bean);
					activity.dateContainer.addView(view);
				}
				break;
			// 科目列表加载完成
			case 45:
				if (msg.obj != null) {
					activity.showSubjects((List<SubjectRecordBean>) msg.obj);
				}
				activity.hideLoading();
				break;
			// 没有练习历史
			case 1367:
				activity.hideLoading();
				Toast.makeText(activity, "没有练习历史哦", Toast.LENGTH_SHORT).show();
				break;
			// 重新加载科目列表
			case 44875:
				// Clears isRequesting before reloading the subject list in the background.
				activity.isRequesting = false;
				new LoadRecordListThread(activity).start();
				break;
			// 同步下一页
			case 552521:
				// A value of -1 skips the progress update. Otherwise progress is
				// currentPage*100/total, so page 2 of 8 gives 25. Both paths then request the
				// following page.
				if (((Integer) msg.obj) == -1) {
					activity.currentPage++;
					activity.isRequesting = false;
					activity.loadPage(activity.currentPage);
				} else {
					activity.syncDialog
							.setProgress((activity.currentPage * 100) / ((Integer) msg.obj));
					activity.currentPage++;
					activity.isRequesting = false;
					activity.loadPage(activity.currentPage);
				}
				break;
			// 同步结束
			case 4445241:
				// Resets paging to page 1 and clears isRequesting so the next sync starts over,
				// then reloads the subject list and closes the dialog.
				activity.currentPage = 1;
				activity.isRequesting = false;
				activity.syncDialog.setProgress(1);
				new LoadRecordListThread(activity).start();
				activity.syncDialog.dismiss();
				break;
			// 同步信息获取失败
			case 42223:
				activity.hideLoading();
				activity.isRequesting = false;
				MessageUtil.showMessage(activity, "获取同步信息失败，请检查网络状态", 0);
				break;
			// 没有更多数据可供加载
			case 0:
				activity.pullListView.onRefreshComplete();
				Toast noData = Toast.makeText(activity, "没有更多数据可供加载", Toast.LENGTH_SHORT);
				noData.setGravity(Gravity.CENTER, 0, 0);
				noData.show();
				break;
			// 打开已完成的练习记录
			case 1352312:
				// Finished and unfinished records take the same path here: buildRecordText
				// receives the record together with the activity's recordCallback.
				ExerciseRecordAty.scanCheckHelper.buildRecordText(activity,
						(SubjectRecordBean) msg.obj, activity.recordCallback);
				break;
			// 打开未完成的练习记录
			case 52551:
				ExerciseRecordAty.scanCheckHelper.buildRecordText(activity,
						(SubjectRecordBean) msg.obj, activity.recordCallback);
				break;
			// 试题内容获取失败
			case 444715:
				// This failure cancels loadingDialog directly rather than calling hideLoading.
				activity.loadingDialog.cancel();
				MessageUtil.showMessage(activity, "获取试题内容失败，请检查网络连接并从新获取", 0);
				break;
			default:
				break;
			}
		}
	}

}

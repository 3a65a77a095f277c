/*
 * Opens the exam activity named by ExamModule.examQuesClass from a topic card item or from the
 * wrong-answer and redo buttons, passing where as the "mWhere" extra and index as "index" when it
 * was given.
 */
package com.callalio.xueyi.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.IdResources;
import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.parse.SettingsPrefs;
import com.callalio.xueyi.app.ExamModule;

public class NavigateClickListener implements OnClickListener{

	private int where = -1;
	/**
	 * -1 marks index as not supplied; in that case the extra is left out.
	 */
	private int index = -1;
	private Context context = null;
	
	public NavigateClickListener(Context context, int where){
		this.context = context;
		this.where = where;
	}
	
	public NavigateClickListener(Context context, int where, int index){
		this.context = context;
		this.where = where;
		this.index = index;
	}
	
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		// 启动考试模块
		if (viewId == IdResources.topicsCardGVItemTV) {
			// The card item sets the shared loaded flag and page index before launching.
			ExamQuesHelper.isLoaded = true;
			ExamQuesHelper.pageIndex = index;
			startExamActivity();

			// 点击错题解析按钮启动考试模块 查看错题
		} else if (viewId == IdResources.transcriptsBtnParseWrong) {
			// Both transcript buttons log a control event with the user id, the user name and the
			// calling class before acting.
			SyncManager
					.uploadControlEvent(context,
							SettingsPrefs.getUserId(context),
							SettingsPrefs.getUsername(context),
							context.getClass().getName(), "", "错题解析按钮");
			//若没有错题
			if (ExamQuesHelper.filteredQuesList.size() == 0) {
				// An empty filteredQuesList shows a toast instead of opening the activity.
				Toast.makeText(context, "您没有错误题目", Toast.LENGTH_SHORT).show();
			} else {
				startExamActivity();
			}

			// 或者点击解析所有题目启动考试模块
		} else if (viewId == IdResources.transcriptsBtnParseAll) {
			SyncManager
					.uploadControlEvent(context,
							SettingsPrefs.getUserId(context),
							SettingsPrefs.getUsername(context),
							context.getClass().getName(), "", "我要重做按钮");
			startExamActivity();

		}
	}
	
	/**
	 * 启动考试activity
	 */
	private void startExamActivity(){
		Intent intent = new Intent(context, ExamModule.examQuesClass);
		intent.putExtra("mWhere", where);
		if(index!=-1)
			intent.putExtra("index", index);
		context.startActivity(intent);
	}
	
}

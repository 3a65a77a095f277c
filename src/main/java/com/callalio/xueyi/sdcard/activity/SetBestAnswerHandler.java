/*
 * Shows on the question screen the outcome of setting a best answer or of scoring, as posted to
 * this Handler by background work. handleMessage runs on the thread whose Looper the handler was
 * created with. Best-answer outcomes are also reported through SyncManager with their own event
 * ids, while scoring outcomes only show a toast.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

/**
 * Receives results from background threads by msg.what: 1 and 2 are the best-answer result, 3 and
 * 4 the score result, 0 a server error.
 */
class SetBestAnswerHandler extends Handler{
	
	/**
	 * The question screen. Toasts and dialogs use its activity field as their context, while
	 * SyncManager and the string lookups use the screen itself.
	 */
	final TopicAnswerAskActivity activity;
	SetBestAnswerHandler(TopicAnswerAskActivity activity){
		this.activity=activity;
	}
	/**
	 * Any other msg.what value is ignored.
	 */
	public void handleMessage(Message msg) {
        switch(msg.what){
        case 1:
        	activity.setBestButton.setVisibility(View.GONE);
        	//提示操作成功
			Toast.makeText(activity.activity, "设置最佳答案成功哦!-_-", Toast.LENGTH_SHORT).show();
			// Static flag set only when the best answer succeeds, never on failure.
			TopicAnswerFreeInfoFragmentAty.answerLoaded = true;
			SyncManager.uploadControlEvent(activity,SettingsStore.getUserId(activity),SettingsStore.getUsername(activity), 
					getClass().getName(), activity.getString(R.string.SUCCESS_SET_BEST_EVENT_ID), "设置最佳答案成功");
			break;
		case 2:
			//提示设置最佳答案失败
			Toast.makeText(activity.activity, "设置最佳答案失败哦!-_-", Toast.LENGTH_SHORT).show();
			SyncManager.uploadControlEvent(activity,SettingsStore.getUserId(activity),SettingsStore.getUsername(activity), 
					getClass().getName(), activity.getString(R.string.FAILED_SET_BEST_EVENT_ID), "设置最佳答案失败");
			break;
			//score
		case 3:
			Toast.makeText(activity.activity, "评分失败!-_-", Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(activity.activity, "评分成功!-_-", Toast.LENGTH_SHORT).show();
			break;
		// The text comes from the "error" bundle key; confirming the dialog finishes the activity
		// through ErrorDialogListener.
		case 0:
			//解析错误
			String error = msg.getData().getString("error");
			new AlertDialog.Builder(activity.activity).setIcon(R.drawable.icon_dialog)  
			.setTitle("服务器出错").setMessage(error)  
			.setPositiveButton("确定", new ErrorDialogListener(this)).show();  
			break;
		}
	}
}

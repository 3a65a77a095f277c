/*
 * Click handler for "set as best" on the answer at position. It opens a rating dialog whose
 * buttons get RatingSubmitListener and CancelRatingListener, then at once records the position,
 * notifies the fragment with a type 8 message, marks four list tabs and reports a click event.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.app.AlertDialog;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.activity.TopicAnswerFreeInfoFragmentAty;
import com.callalio.xueyi.sdcard.activity.TopicAnswerFreeListFragAty;
import com.callalio.xueyi.sdcard.online.R;

class SetBestClickListener implements View.OnClickListener {
	final AnswerInfoFragment fragment;
	final int position;

	SetBestClickListener(AnswerInfoFragment answerInfoFragment, int pos) {
		fragment = answerInfoFragment;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		// 进行评分功能
		// 加载样式
		LayoutInflater layoutInflater = LayoutInflater
				.from(AnswerInfoFragment.context);
		View view = layoutInflater.inflate(
				R.layout.topic_answer_info_item_ratingbar, null);
		RatingBar ratingBar = (RatingBar) view
				.findViewById(R.id.topic_answer_info_item_ratingbar);
		// The cast requires the fragment's host to be a TopicAnswerFreeInfoFragmentAty; any other
		// host throws ClassCastException.
		new AlertDialog.Builder(
				(TopicAnswerFreeInfoFragmentAty) fragment.getActivity())
				.setTitle("请评分").setView(view)
				.setPositiveButton("提交", new RatingSubmitListener(this, ratingBar))
				.setNegativeButton("取消", new CancelRatingListener(this))
				.show();
		// show() does not block, so this runs before the user rates. answerIndex is set before the
		// message is queued.
		fragment.answerIndex = position;
		Message msg = new Message();
		msg.getData().putInt("type", 8);
		fragment.resultHandler.sendMessage(msg);
		// These flags are static, so every TopicAnswerFreeListFragAty sees them.
		TopicAnswerFreeListFragAty.allTabShown = true;
		TopicAnswerFreeListFragAty.answeredTabShown = true;
		TopicAnswerFreeListFragAty.answeringTabShown = true;
		TopicAnswerFreeListFragAty.solvedTabShown = true;
		// 统计控件事件
		SyncManager.uploadControlEvent(AnswerInfoFragment.context,
				SettingsStore.getUserId(AnswerInfoFragment.context), SettingsStore
						.getUsername(AnswerInfoFragment.context), getClass()
						.getName(), fragment
						.getString(R.string.BTN_ANSWER_SETBEST_EVENT_ID),
				"设为最佳答案");
	}
}

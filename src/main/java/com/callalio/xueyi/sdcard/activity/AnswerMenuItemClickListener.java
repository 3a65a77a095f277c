/*
 * Handles a tap on a question number in the grade table's answer sheet. It reports a control
 * event, then opens PaperDetailFragmentAty for the section currently selected in the activity,
 * passing the tapped position so the detail screen starts at that question.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.bean.SectionBean;
import com.callalio.xueyi.sdcard.online.R;

class AnswerMenuItemClickListener implements View.OnClickListener {
	final AnswerMenuAdapter adapter;
	final int position;

	AnswerMenuItemClickListener(AnswerMenuAdapter answermenuadapter, int position) {
		this.adapter = answermenuadapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		SyncManager.uploadControlEvent(this.adapter.activity,
				SettingsStore.getUserId(this.adapter.activity),//
				SettingsStore.getUsername(this.adapter.activity),//
				getClass().getName(),
				this.adapter.activity.getString(R.string.LAYOUT_ANSWER_MENU_EVENT_ID),
				"题号按钮");
		// The static answer-sheet adapter is cleared before launch, so the detail screen cannot
		// reuse one left over from a previous paper.
		PaperDetailFragmentAty.answerSheetAdapter = null;
		// The section comes from gradeItems at currentIndex, which must be a valid index when the
		// sheet is tapped.
		SectionBean sectionBean = this.adapter.activity.gradeItems.get(this.adapter.activity.currentIndex);
		int sectionNo = sectionBean.getSectionNo();
		Intent intent = new Intent(this.adapter.activity, PaperDetailFragmentAty.class);
		intent.putExtra("paperID", sectionNo + "");
		intent.putExtra("position", position);
		// The section number goes out as a string in "paperID", the 0-based tapped position goes
		// in "position", and "isPaper" is the string "true" rather than a boolean extra.
		intent.putExtra("where", 16);
		intent.putExtra("paperTitle", this.adapter.activity.gradeItems.get(this.adapter.activity.currentIndex).getTitle());
		intent.putExtra("isPaper", "true");
		this.adapter.activity.startActivity(intent);
	}
}

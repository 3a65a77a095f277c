/*
 * Removes the question at the broadcast's position extra from the list and redraws the list. This
 * happens only when the isanswer extra is missing or empty; any non-empty isanswer leaves the list
 * untouched.
 */
package com.callalio.xueyi.sdcard.askmodule.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 从列表中移除问题
 * 
 */
class RemoveItemReceiver extends BroadcastReceiver {
	
	final QuestionListFragment fragment;
	
	
	RemoveItemReceiver(QuestionListFragment fragment){
		super();
		this.fragment = fragment;
		}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getStringExtra("isanswer") == null
				|| intent.getStringExtra("isanswer").equals("")) {
			fragment.questionList.remove(intent.getIntExtra("position", -1));
			// notifyDataSetChanged follows the removal so the adapter stops showing the removed
			// row.
			fragment.adapter.notifyDataSetChanged();
			fragment.listView.invalidate();
		}
	}
	
}

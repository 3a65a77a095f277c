/*
 * Handles a topic-answer broadcast for the list fragment: types 0 and 3 reload the answers, types
 * 1 and 2 change nothing, and a nonzero question id plus message number then mark the matching row
 * and refresh the adapter.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.callalio.xueyi.sdcard.bean.TopicAnswerInfo;

class AnswerUpdateReceiver extends BroadcastReceiver {
	final TopicAnswerListFragment owner;
	
	AnswerUpdateReceiver(TopicAnswerListFragment outerFragment) {
		owner  = outerFragment;
	}

	public void onReceive(Context context, Intent intent) {
		int type = intent.getExtras().getInt("index");
		owner.itemCount = intent.getExtras().getInt("quesID");
		owner.itemIndex = intent.getExtras().getInt("n_id");
		switch (type) {
		case 0:
			owner.reloadAnswers();
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			owner.reloadAnswers();
			break;
		}
		if(owner.itemCount!=0 && owner.itemIndex!=0){
			for(int i = 0; i < owner.topicAnswers.size(); i++ ){
				String quesID = owner.topicAnswers.get(i).getId();
				if((owner.itemCount+"").equals(quesID)){
					String strMsg = owner.topicAnswers.get(i).getDraft();
					if(null!=strMsg&&!strMsg.equals("")){
						String str = owner.topicAnswers.get(i).getDraft();
						// Example: draft "4,7" with n_id 9 stores "4,7,9"; an empty or null draft
						// stores just "9". The question id is compared as text.
						owner.topicAnswers.get(i).setMsgNos(str+","+owner.itemIndex);
					}else{
						owner.topicAnswers.get(i).setMsgNos(owner.itemIndex+"");
					}
					owner.answerAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}

/*
 * Handles a tap on a question row: it records the row in selectedIndex, starts MsgReadThread to
 * report the read, and opens QuestionDetailActivity with a Bundle built from the tapped item. Most
 * text fields are copied under fixed keys, and several optional ones fall back to an empty string.
 * The subject title is looked up through two resource arrays using the item's bankId.
 */
package com.callalio.xueyi.sdcard.askmodule.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.askmodule.activity.QuestionDetailActivity;
import com.callalio.xueyi.sdcard.online.R;

import java.util.ArrayList;

class QuestionItemClickListener implements AdapterView.OnItemClickListener {

	final QuestionListFragment fragment;

	QuestionItemClickListener(QuestionListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 记录位置
		fragment.selectedIndex = position;
		// The read report runs on its own thread, so it does not delay opening the detail screen.
		new MsgReadThread(this, position).start();
		// 获取问题详情
		Intent intent = new Intent(fragment.getActivity(), QuestionDetailActivity.class);
		Bundle bundle = new Bundle();
		// Both arrays are read again from resources on every click and stored on the fragment.
		fragment.tabTitles = fragment.getResources().getStringArray(R.array.arraySubject);
		fragment.tabIds = fragment.getResources().getIntArray(R.array.arraySubjectId);
		bundle.putString("wicthacitvity", "MyQusFragment");
		bundle.putString("id", fragment.questionList.get(position).getQuestionId());
		bundle.putString("quserid", fragment.questionList.get(position).getUserId());
		bundle.putString("qusername",
				fragment.questionList.get(position).getUserName());
		bundle.putString("quseid",
				fragment.questionList.get(position).getUserCode());
		bundle.putString("bankid", fragment.questionList.get(position).getBankId());
		// This is a two-step lookup: bankId picks an entry of arraySubjectId, and that entry is
		// the index into arraySubject. For a bankId of "2", tabIds[2] is read and its value
		// selects the title.
		int be = Integer.parseInt(fragment.questionList.get(position).getBankId());
		int ste = fragment.tabIds[be];
		bundle.putString("grade", fragment.tabTitles[ste]); // 没有getGrade()，所以传得tabTitles
		bundle.putString("time", fragment.questionList.get(position).getTime());

		bundle.putString("content", fragment.questionList.get(position).getContent());

		bundle.putString("state", fragment.questionList.get(position).getState());

		if (fragment.questionList.get(position).getAttachments() != null&&fragment.questionList.get(position).getAttachments().size()>0) {

			ArrayList questionList2 = new ArrayList();
			
				questionList2.add(fragment.questionList.get(position).getAttachments());
				
				bundle.putParcelableArrayList("list", questionList2);
				Logger.logDebug(Logger.version, "************" +questionList2.size());
		}
		 
		if (fragment.questionList.get(position).getScore() != null
				&& !fragment.questionList.get(position).getScore().equals("")) {
			// Only the part before the first dot is kept, so "12.5" gives "12", and a score
			// without a dot is used whole.
			String score = fragment.questionList.get(position).getScore();
			int dot = score.indexOf(".");
			String xss = dot >= 0 ? score.substring(0, dot) : score;
			bundle.putString("xs", xss);
			// A score such as "0.0" or "-3" counts as no score, so the detail screen receives an
			// empty xs.
			if (Integer.parseInt(xss) <= 0) {

				bundle.putString("xs", "");
			} else {
				bundle.putString("xs", xss);
			}
		} else {
			bundle.putString("xs", "");
		}
		if (fragment.questionList.get(position).getAudio() != null
				&& !fragment.questionList.get(position).getAudio()
						.equals("")) {
			bundle.putString("audio", fragment.questionList.get(position)
					.getAudio());
		} else {
			bundle.putString("audio", "");
		}
		// Missing or empty image and picture path values are sent as empty strings rather than
		// null.
		if (fragment.questionList.get(position).getImage() != null
				&& !fragment.questionList.get(position).getImage()
						.equals("")) {
			bundle.putString("image", fragment.questionList.get(position)
					.getImage());
		} else {
			bundle.putString("image", "");
		}
		if (fragment.questionList.get(position).getPicPath() != null
				&& !fragment.questionList.get(position).getPicPath()
						.equals("")) {
			bundle.putString("questionpicpath", fragment.questionList.get(position)
					.getPicPath());
		} else {
			bundle.putString("questionpicpath", "");
		}
		bundle.putString("audio",
				fragment.questionList.get(position).getAudio());
		intent.putExtras(bundle);
		fragment.startActivity(intent);
	}
}

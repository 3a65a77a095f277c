/*
 * Handles a tap on one numbered cell of the question card grid. It stores the tapped grid position
 * in ExamQuesHelper's static state and maps it to a group index. It then broadcasts an intent with
 * action android.intent.action.RestartAction carrying the group index, the grid position and a
 * fixed marker value.
 */
package com.callalio.xueyi.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.activity.ExamQuesAty;

class CardClickListener implements View.OnClickListener {
	final QuesCardAdapter parent;
	final int position;

	CardClickListener(QuesCardAdapter parent,int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The static fields are set before the broadcast is sent, so anything that reads
		// ExamQuesHelper on receiving it already sees the new page index.
		ExamQuesHelper.isLoaded = true;
		ExamQuesHelper.pageIndex = position;
		parent.context.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
		
		int groupIndex;
		// Grid positions index a different list when ExamQuesAty.where is 154 (QuesCardAdapter
		// then counts with getWrongCount), so the group lookup has to use the matching filtered
		// mapping.
		if (ExamQuesAty.where != 154) {
			groupIndex = ExamQuesHelper.getGroupIndex(position);
		} else {
			
			groupIndex = ExamQuesHelper.getFilteredGroupIndex(position);
		}
		
		Intent intent = new Intent();
		intent.setAction("android.intent.action.RestartAction");
		Bundle bundle = new Bundle();
		// Key "position" holds the group index, not the tapped cell; the tapped grid position
		// travels under "nodeIndex".
		bundle.putInt("position", groupIndex);
		bundle.putInt("nodeIndex", position);
		bundle.putInt("positionBiaoJi", 1001013);
		intent.putExtras(bundle);
		parent.context.sendBroadcast(intent);

	}
}

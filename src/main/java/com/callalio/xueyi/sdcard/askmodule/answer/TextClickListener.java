/*
 * Click handler for an answer entry. Each click creates a new AnswerCacheManager bound to the
 * given TextView and stores it in the adapter's voicePlayer field, replacing the earlier
 * reference. It then calls play with getAnswerTime() of the answer at groupIndex and childIndex.
 */
package com.callalio.xueyi.sdcard.askmodule.answer;

import android.view.View;
import android.widget.TextView;

import com.callalio.xueyi.sdcard.askmodule.bean.AnswerItem;
import com.callalio.xueyi.sdcard.askmodule.util.AnswerCacheManager;

class TextClickListener implements View.OnClickListener {
	TextView textView;
    int childIndex;
    int groupIndex;
    final AnswerListAdapter owner;
    
    public TextClickListener(AnswerListAdapter adapter, int groupIndex, int childIndex, TextView textView) {
        owner = adapter;
        this.childIndex = childIndex;
        this.groupIndex = groupIndex;
        this.textView = textView;
    }
    
    @Override
    public void onClick(View view) {
    	owner.voicePlayer = new AnswerCacheManager(textView);
    	owner.voicePlayer.play(owner.answers.get(groupIndex).getAnswers().get(childIndex).getAnswerTime());
    }
    
}

/*
 * Maps the list screen's four filter radio buttons to pager pages: answered goes to 0, answering
 * to 1, solved to 2 and all to 3. Unknown ids, such as -1 when the group is cleared, change
 * nothing. Unlike the detail screen's radio listener, it logs no control event.
 */
package com.callalio.xueyi.sdcard.activity;

import android.widget.RadioGroup;

import com.callalio.xueyi.sdcard.online.R;

class FreeListCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final TopicAnswerFreeListFragAty activity;

    FreeListCheckedChangeListener(TopicAnswerFreeListFragAty activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.topic_answer_list_frag_radioButton_answered:
                activity.pager.setCurrentItem(0);
                break;
            case R.id.topic_answer_list_frag_radioButton_answering:
                activity.pager.setCurrentItem(1);
                break;
            case R.id.topic_answer_list_frag_radioButton_solved:
                activity.pager.setCurrentItem(2);
                break;
            case R.id.topic_answer_list_frag_radioButton_all:
                activity.pager.setCurrentItem(3);
                break;
            default:
                break;
        }
    }
}

/*
 * Swaps a row's background as it is pressed and released. While pressed, it picks the plain or the
 * new-message pressed drawable depending on whether the row's draft was null or empty. On release,
 * it always sets the plain normal drawable.
 */
package com.callalio.xueyi.sdcard.adapter;

import com.callalio.xueyi.sdcard.customize.TopicAnswerFragmentItem;
import com.callalio.xueyi.sdcard.customize.TopicAnswerFragmentItemInterface;
import com.callalio.xueyi.sdcard.online.R;

class TopicAnswerItemListener implements TopicAnswerFragmentItemInterface{

    final TopicAnswerAdapter adapter;

    /**
     * Draft text captured when the row was bound; it is not read again from the record.
     */
    final String answerImg;

    final TopicAnswerFragmentItem item;

    TopicAnswerItemListener(TopicAnswerAdapter adapter, String answerImg,
                            TopicAnswerFragmentItem item) {
        this.adapter = adapter;
        this.answerImg = answerImg;
        this.item = item;
    }

    @Override
    public void onPressChanged(boolean isFocused) {
        if (isFocused) {
            if (answerImg == null || answerImg.equals("")) {
                item.setBackgroundResource(R.drawable.ques_general_background_pressed);
            } else {
                item.setBackgroundResource(R.drawable.have_new_msg_pressed);
            }
        } else {
            item.setBackgroundResource(R.drawable.ques_general_background_normal);
        }
    }
}
